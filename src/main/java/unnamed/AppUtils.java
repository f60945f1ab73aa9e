/*
 * Small helpers for the app's version name, a localized gender label and a two-entry request
 * parameter map.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import check.cek.ktp.R;

import java.util.HashMap;
import java.util.Map;

import quatalix.info.idcard.CardApplication;

public class AppUtils {
    private static String readVersionName(Context context)
        throws PackageManager.NameNotFoundException {
        String versionName = null;
        // A null context gives null rather than an exception.
        if (null == context) { return versionName; }
        context = context.getApplicationContext();
        // An unknown package throws NameNotFoundException, which getAppVersion swallows into null.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        versionName = null != packageInfo ? packageInfo.versionName : null;
        return versionName;
    }

    public static String getAppVersion(Context context) {
        try {
            return readVersionName(context);
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getGenderLabel(boolean isFemale) {
        // Reads the string from CardApplication's context, so callers need no context of their
        // own.
        return CardApplication.getContext().getString(isFemale ? R.string.female : R.string.male);
    }

    public static Map<String, String> buildParams(String cardId, String name) {
        // Null values are stored as given, since HashMap accepts them.
        Map<String, String> res = new HashMap<>();
        res.put("id", cardId);
        res.put("name", name);
        return res;
    }
}
