/*
 * Reports whether a JSON response has a "status" value of exactly "OK", case-sensitive; empty
 * input, malformed JSON and any other status all give false.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser {
    public static boolean isStatusOk(String resp) {
        try {
            return parseStatusOk(resp);
        } catch (Exception e) {}
        return false;
    }

    private static boolean parseStatusOk(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) { return false; }
        JSONObject jsonObject = new JSONObject(jsonStr);
        // optString turns a non-string value into text and a missing key into an empty string.
        String statusText = jsonObject.optString("status");
        if (TextUtils.isEmpty(statusText)) { return false; }
        boolean res = false;
        switch (statusText) {
        case "OK":
            res = true;
            break;
        }
        return res;
    }
}
