/*
 * Parses the answer text once in the constructor, after which callers read the public fields.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import org.json.JSONException;
import org.json.JSONObject;

/** A server answer {code, message, data} read from its text: success is code 0. */
public class ChargeResponse {
    public boolean success;
    public String message;
    /** The answer's data; empty when it has none. */
    public JSONObject data = new JSONObject();

    public ChargeResponse(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            // A missing code counts as -1, so success needs an explicit 0.
            success = answer.optInt("code", -1) == 0;
            message = answer.optString("message");
            if (answer.optJSONObject("data") != null) {
                data = answer.optJSONObject("data");
            }
        } catch (JSONException e) {
            // Text that is not a JSON object leaves success false, message null and data empty.
            success = false;
        }
    }
}
