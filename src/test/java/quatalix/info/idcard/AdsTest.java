/*
 * Robolectric tests of the ad calls made by the two result screens, checked through what the ad
 * layer logs under the "Interstitial" tag and through the views it adds. The check-result tests go
 * through the check page first via CheckTest.check, so the interstitial is loaded before the
 * result screen opens.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import check.cek.ktp.R;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import quatalix.info.idcard.activity.ResultActivity;
import quatalix.info.idcard.activity.ResultCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void checkResultShowsTheInterstitialThatTheCheckPagePreloaded() throws Exception {
        Intent started = CheckTest.check("3273024505900001", "Siti Nurhaliza");
        // Counted before the result screen opens, so the last assertion shows that opening the
        // screen shows the ad without loading another one.
        long loads = interstitialLogs("loaded: YOUR_AD_UNIT_ID");

        Robolectric.buildActivity(ResultCheckActivity.class, started).setup();
        assertEquals(1, interstitialLogs("shown: YOUR_AD_UNIT_ID"));
        assertEquals(loads, interstitialLogs("loaded: YOUR_AD_UNIT_ID"));
    }

    @Test
    public void skipSettingKeepsTheInterstitialHidden() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
            .edit().putBoolean("skip_ads", true).commit();
        Intent started = CheckTest.check("3273024505900001", "Siti Nurhaliza");

        Robolectric.buildActivity(ResultCheckActivity.class, started).setup();
        // The test expects no show to be logged while the stored setting is true.
        assertEquals(0, interstitialLogs("shown: YOUR_AD_UNIT_ID"));
    }

    @Test
    public void resultScreenHoldsOneBoundNativeAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
            .putExtra("nik_key", "3174011203850002");
        Activity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();

        LinearLayout container = result.findViewById(R.id.ad_container);
        // Exactly one child: the bound native ad view and nothing else.
        assertEquals(1, container.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", ((TextView) ad.getHeadlineView()).getText().toString());
        // The test expects body, button and rating to keep their space but stay invisible, while
        // the icon takes no space at all.
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
    }

    private static long interstitialLogs(String message) {
        // Only exact message matches are counted, which keeps "loaded" and "shown" entries for the
        // same unit apart.
        return ShadowLog.getLogsForTag("Interstitial").stream().filter(log -> log.msg.equals(message)).count();
    }
}
