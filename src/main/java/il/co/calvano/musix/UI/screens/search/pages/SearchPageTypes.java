/*
 * Source-only int annotation listing the five search result pages; the values 0 to 4 are the keys
 * SearchPresenter uses to cache page presenters.
 */
package il.co.calvano.musix.UI.screens.search.pages;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        SearchPageTypes.ALL,
        SearchPageTypes.SONG,
        SearchPageTypes.ALBUM,
        SearchPageTypes.PLAYLIST,
        SearchPageTypes.ARTIST})
@Retention(RetentionPolicy.SOURCE)
public @interface SearchPageTypes {
    int ALL = 0;
    int SONG = 1;
    int ALBUM = 2;
    int PLAYLIST = 3;
    int ARTIST = 4;
}
