/*
 * Fetches localization data for the Android platform, with the caller setting only the page size.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocalizationApi {

	/**
	 * The platform filter is fixed in the path's query string, and Retrofit appends
	 * request.pageLimit after it.
	 */
	@GET("api/all?request.platformName=Android")
	Observable<JsonObject> getLocalization(@Query("request.pageLimit") int pageLimit);
}
