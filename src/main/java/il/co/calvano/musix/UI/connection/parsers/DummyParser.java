/*
 * Treats any response containing "ok" in any letter case as success (for example "booked"), and
 * anything else as null.
 */
package il.co.calvano.musix.UI.connection.parsers;

import il.co.calvano.musix.UI.connection.Parser;

public class DummyParser implements Parser {
    @Override
    public Object parse(String response) {
        if (response.toLowerCase().contains("ok")) {
            return new Object();
        }
        return null;
    }
}
