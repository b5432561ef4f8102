/*
 * Declares one call that posts a LogOnRequest to Account/LogOn and returns a LogOnResponse
 * Observable.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.logOn.LogOnRequest;
import il.co.calvano.musix.UI.models.logOn.LogOnResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogOnApi {

	@POST("Account/LogOn")
	Observable<LogOnResponse> logOn(@Body LogOnRequest logOnRequest);
}
