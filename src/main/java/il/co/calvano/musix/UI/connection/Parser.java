/*
 * Contract for turning a raw response string into a result; the parsers shown return a new Object
 * on success and null otherwise.
 */
package il.co.calvano.musix.UI.connection;

public interface Parser {

    String TAG = "PARSER LOG";

    Object parse(String response);

}
