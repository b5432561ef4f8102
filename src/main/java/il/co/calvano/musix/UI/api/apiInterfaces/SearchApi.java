/*
 * Retrofit interface for general search that takes the full address on each call through @Url, so
 * the client's base URL does not decide the path. Both overloads return a SearchAnswer. One sends
 * paging, rating and exactness values, and the other sends only the param type, type and term.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.search.SearchAnswer;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for general search
 */
public interface SearchApi {
    /**
     * Every parameter is a primitive int or a String, so each int key is always sent. The page
     * size key here is the lowercase "request.pagelimit".
     */
    @GET
    Observable<SearchAnswer> search(@Url String httpUrl,
            @Query("request.pagelimit") int pageLimit,
            @Query("request.paramType") int paramType,
            @Query("request.rated") int rated,
            @Query("request.is_exact") int isExact,
            @Query("request.page") int searchPage,
            @Query("request.type") int artists,
            @Query("request.term") String term);

    @GET
    Observable<SearchAnswer> search(@Url String httpUrl,
            @Query("request.paramType") int paramType,
            @Query("request.type") int artists,
            @Query("request.term") String term);
}
