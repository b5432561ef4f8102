/*
 * Logs the response, parses it as a JSON object and reads the string under the CODE_RESULT key. A
 * value equal to VALUE_OK, ignoring case, gives a new Object. Every other outcome gives null.
 */
package il.co.calvano.musix.UI.connection.parsers;

import android.util.Log;

import il.co.calvano.musix.UI.connection.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSubscriptionParser implements Parser {

    private static final String CODE_RESULT = "d";
    private static final String VALUE_OK = "good";
    private static final String VALUE_BAD = "bad";

    @Override
    public Object parse(String response) {

        Log.i(TAG, response);

        JSONObject jsonObject;
        String code;

        // Malformed JSON or a missing key throws JSONException, which is printed; execution then
        // falls through to the final null.
        try {
            jsonObject = new JSONObject(response);
            code = jsonObject.getString(CODE_RESULT);
            if (VALUE_OK.equalsIgnoreCase(code)) {
                return new Object();
            }
            // A VALUE_BAD code, an unknown code and a parse failure all end in null.
            if (VALUE_BAD.equalsIgnoreCase(code)) {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }
}
