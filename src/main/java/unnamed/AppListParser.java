/*
 * Turns a JSON response into a list of AppItem entries, returning null instead of throwing on any
 * failure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser {
    public static List<AppItem> parseAppList(String resp) {
        try {
            return parseAppListJson(resp);
        } catch (Exception e) {}
        return null;
    }

    private static List<AppItem> parseAppListJson(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) { return null; }
        JSONObject jsonObject = new JSONObject(jsonStr);
        // getInt throws when status is missing or not numeric, which parseAppList turns into null;
        // only status 0 together with a data array yields a list.
        int status = jsonObject.getInt("status");
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null && status == 0) {
            List<AppItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Non-object entries are skipped, missing fields become empty strings through
                // optString, and an empty array yields an empty list.
                if (json == null) { continue; }
                AppItem item = new AppItem();
                item.setTitle(json.optString("title"));
                item.setSubtitle(json.optString("subtitle"));
                item.setIcon(json.optString("icon"));
                item.setPkg(json.optString("pkg"));
                list.add(item);
            }
            return list;
        }
        return null;

    }
}
