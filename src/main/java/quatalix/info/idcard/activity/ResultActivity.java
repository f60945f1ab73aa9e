/*
 * Shows what the NIK passed under "nik_key" decodes to. IdCardDatabase parses it into an
 * IdCardInfo, each field fills one formatted line, and a native ad is then loaded into the ad
 * container.
 */
package quatalix.info.idcard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import check.cek.ktp.R;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.IdCardDatabase;
import unnamed.IdCardInfo;

/**
 * What a NIK tells: region, gender, age and birthday.
 */
public class ResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // The NIK comes from the starting intent, and every line below reads from this one parse.
        IdCardInfo info = IdCardDatabase.getInstance().parseIdCard(getIntent().getStringExtra("nik_key"));
        showText(R.id.result_nik, getString(R.string.result_nik, info.idNumber));
        showText(R.id.result_province, getString(R.string.result_province, info.province));
        showText(R.id.result_city, getString(R.string.result_city, info.city));
        showText(R.id.result_district, getString(R.string.result_district, info.district));
        // AppUtils turns the female flag into the text shown.
        showText(R.id.result_gender, getString(R.string.result_gender, AppUtils.getGenderLabel(info.female)));
        showText(R.id.result_age, getString(R.string.result_age, info.age));
        showText(R.id.result_birthday, getString(R.string.result_birthday, info.birthdayText));

        // The ad view is added into the container from this screen's layout.
        AdManager.getInstance(this).loadNativeAd("YOUR_NATIVE_AD_UNIT_ID", (LinearLayout) findViewById(R.id.ad_container));
    }

    private void showText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }
}
