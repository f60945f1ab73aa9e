/*
 * Starts the app the way a launcher would. It then checks that CardApplication kept the running
 * application object and that the main screen offers the query and check pages, in that order and
 * with their titles.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import check.cek.ktp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quatalix.info.idcard.activity.MainActivity;
import quatalix.info.idcard.fragments.impl.IDCheckFragment;
import quatalix.info.idcard.fragments.impl.IDQueryFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsTheQueryAndCheckPages() throws Exception {
        Activity main = AppDriver.startFromLauncher();

        // CardApplication.onCreate must have stored the running application as its instance.
        assertSame(RuntimeEnvironment.getApplication(), CardApplication.getInstance());
        assertTrue(main instanceof MainActivity);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        // Two pages, in the same order as the list MainActivity gives the adapter.
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof IDQueryFragment);
        assertTrue(pages.getItem(1) instanceof IDCheckFragment);
        assertEquals(main.getString(R.string.tab_query), pages.getPageTitle(0));
        assertEquals(main.getString(R.string.tab_check), pages.getPageTitle(1));
    }
}
