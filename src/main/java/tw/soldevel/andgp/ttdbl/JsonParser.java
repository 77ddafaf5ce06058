/*
 * Reduces one speech recognition result to plain text. The result JSON holds a "ws" array of
 * words, each with a "cw" array of candidates; the first candidate's "w" of every word is taken,
 * in order. For example {"ws":[{"cw":[{"w":"hello"}]},{"cw":[{"w":" world"}]}]} gives
 * "hello world".
 */
package tw.soldevel.andgp.ttdbl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Returns the joined words, or "" when the result is not in that form.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            return "";
        }
        return ret.toString();
    }
}
