package il.co.calvano.musix.UI.models.favorites;

import il.co.calvano.musix.UI.models.favorites.customPlaylist.AbstractFavPut;
import il.co.calvano.musix.UI.util.preferences.MainPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the favorites add and remove calls: the current user and the elements. The same body
 * serves both; only the HTTP method of the call tells an add from a remove.
 */
public class AddToFavoritesRequest<T> extends AbstractFavPut<T> {

    /**
     * Wraps a single element in a one-element list.
     */
    public static <T> AddToFavoritesRequest<T> generateElement(T element, boolean isRemove) {
        List<T> elements = new ArrayList<>();
        elements.add(element);
        return generateElement(elements, isRemove);
    }

    /**
     * The user id is read once, at construction, so the request keeps whatever id was stored at
     * that moment.
     */
    public static <T> AddToFavoritesRequest<T> generateElement(List<T> elements, boolean isRemove) {
        AddToFavoritesRequest<T> request = new AddToFavoritesRequest<>();
        request.setElements(elements);
        request.setUserId(MainPreferences.getInstance().getUserId());
        return request;
    }
}
