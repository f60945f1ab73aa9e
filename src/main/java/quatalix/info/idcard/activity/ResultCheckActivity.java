/*
 * Shows the NIK and name that the check page sent and whether the service matched them. It then
 * shows the preloaded interstitial and loads a native ad below the result.
 */
package quatalix.info.idcard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import check.cek.ktp.R;

import unnamed.AdManager;

/**
 * The identity-check service's verdict on a NIK and a name.
 */
public class ResultCheckActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_check);

        ((TextView) findViewById(R.id.check_nik)).setText(getString(R.string.result_nik, getIntent().getStringExtra("nik_key")));
        ((TextView) findViewById(R.id.check_name)).setText(getString(R.string.result_name, getIntent().getStringExtra("nik_name")));
        // A missing extra counts as a mismatch, because the default is false.
        boolean match = getIntent().getBooleanExtra("nik_check", false);
        ((TextView) findViewById(R.id.check_result)).setText(match ? R.string.check_match : R.string.check_mismatch);

        AdManager adManager = AdManager.getInstance(this);
        // The interstitial that the check page preloaded.
        adManager.showInterstitial("YOUR_AD_UNIT_ID");
        // The native ad goes into the same container id that ResultActivity uses.
        adManager.loadNativeAd("YOUR_NATIVE_AD_UNIT_ID", (LinearLayout) findViewById(R.id.ad_container));
    }
}
