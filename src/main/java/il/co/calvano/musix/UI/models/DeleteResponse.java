package il.co.calvano.musix.UI.models;

/**
 * Answer of the "clear" calls. Its payload is the boolean result of the deletion; callers only
 * wait for it and read nothing.
 */
public class DeleteResponse extends BaseApiAnswer<Boolean> {
}
