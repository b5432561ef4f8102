/*
 * Builds the removal body the same way: generate puts the single element in a new list and adds
 * the current user id from MainPreferences.
 */
package il.co.calvano.musix.UI.models.offline;

import il.co.calvano.musix.UI.models.favorites.customPlaylist.AbstractFavPut;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Body that removes one element from the current user's downloads.
 */
public class RemoveFromOfflineRequest<T> extends AbstractFavPut<T> {

    public static <T> RemoveFromOfflineRequest<T> generate(T element) {
        List<T> elements = new ArrayList<>();
        elements.add(element);
        RemoveFromOfflineRequest<T> request = new RemoveFromOfflineRequest<>();
        request.setElements(elements);
        // Read when generate runs; a later change of the stored id does not reach an already built
        // request.
        request.setUserId(MainPreferences.getInstance().getUserId());
        return request;
    }
}
