/*
 * Fetches the root URLs from a fixed absolute address, which overrides any Retrofit base URL.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.RootUrl;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface DomainApi {

	@GET("https://backend.example/v2/")
	Observable<RootUrl> getRootUrls();
}
