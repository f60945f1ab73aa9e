/*
 * Checks the promoted-app list below the main screen and the parser that feeds it. The first test
 * waits for the served rows and their icons, then clicks a row twice. With no app handling market:
 * links it expects the web store page, and once such an app is registered it expects the market:
 * link. The parser tests fix which bodies give a list and which give null.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import check.cek.ktp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppItem;
import unnamed.AppListParser;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    @Test
    public void servedAppsAreListedAndOpenTheirStorePage() throws Exception {
        Activity main = AppDriver.startFromLauncher();
        RecyclerView list = main.findViewById(R.id.app_list);
        // Icons arrive after the rows, so the wait covers both rows and both bitmaps.
        AppDriver.waitUntil("the served rows with their icons",
            () -> list.getChildCount() == 2 && hasIcon(list.getChildAt(0)) && hasIcon(list.getChildAt(1)));

        View row = list.getChildAt(0);
        assertEquals("Kalkulator Pajak", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Hitung pajak penghasilan", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("Kamus Indonesia", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // No store app here: the web store page.
        row.performClick();
        // Nothing resolves the market: intent yet, so the test expects the https store link
        // carrying the row's package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.tax.calculator", store.getDataString());

        // A store app that takes market: links gets them.
        Uri market = Uri.parse("market://details?id=example.tax.calculator");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "example.store";
        storeApp.activityInfo.name = "example.store.Details";
        // Registering an activity for exactly this intent makes the market: link resolvable.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), storeApp);
        row.performClick();
        assertEquals(market, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void appListParserRefusesWhatIsNotAList() {
        // Status 0 with a data array gives a list; the non-object element 7 is skipped, which
        // leaves one item.
        assertEquals(1, AppListParser.parseAppList("{\"status\":0,\"data\":[{\"pkg\":\"a\"},7]}").size());
        // A non-zero status, a missing data or status field, broken JSON and an empty body each
        // give null.
        assertNull(AppListParser.parseAppList("{\"status\":1,\"data\":[{\"pkg\":\"a\"}]}"));
        assertNull(AppListParser.parseAppList("{\"status\":0}"));
        assertNull(AppListParser.parseAppList("{\"data\":[{\"pkg\":\"a\"}]}"));
        assertNull(AppListParser.parseAppList("{\"status\":0,\"data\":["));
        assertNull(AppListParser.parseAppList(""));
    }

    @Test
    public void appListParserKeepsEachFieldUnderItsName() {
        AppItem item = AppListParser.parseAppList(
            "{\"status\":0,\"data\":[{\"title\":\"T\",\"subtitle\":\"S\",\"icon\":\"I\",\"pkg\":\"P\"}]}").get(0);
        assertEquals("T", item.getTitle());
        assertEquals("S", item.getSubtitle());
        assertEquals("I", item.getIcon());
        assertEquals("P", item.getPkg());
    }

    private static boolean hasIcon(View row) {
        // The icon counts as loaded only when a BitmapDrawable has been set, not an empty view or
        // some other drawable.
        return ((ImageView) row.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable;
    }
}
