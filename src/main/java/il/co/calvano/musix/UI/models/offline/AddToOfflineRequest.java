/*
 * Builds a body that marks one element as downloaded. generateElement wraps the element in a new
 * one-element list and sets the user id stored in MainPreferences.
 */
package il.co.calvano.musix.UI.models.offline;

import il.co.calvano.musix.UI.models.favorites.customPlaylist.AbstractFavPut;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Body that marks one element as downloaded for the current user.
 */
public class AddToOfflineRequest<T> extends AbstractFavPut<T> {

    public static <T> AddToOfflineRequest<T> generateElement(T element) {
        List<T> elements = new ArrayList<>();
        elements.add(element);
        AddToOfflineRequest<T> request = new AddToOfflineRequest<>();
        request.setElements(elements);
        // The id is read at build time, so a request built earlier keeps the id that was stored
        // then.
        request.setUserId(MainPreferences.getInstance().getUserId());
        return request;
    }
}
