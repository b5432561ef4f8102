/*
 * Fetches system messages as a SysMessagePackage, with the caller setting only the page size.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessagesApi {

	@GET("api/system-messages")
	Observable<SysMessagePackage> getMessages(@Query("request.pageLimit") int pageLimit);
}
