/*
 * Retrofit interface that posts a caller-built Gson JsonObject to VersionCheck and emits the
 * parsed VersionCheck answer through an Observable.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import com.google.gson.JsonObject;

import il.co.calvano.musix.UI.models.versionCheck.VersionCheck;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionCheckApi {
    @POST("VersionCheck")
    Observable<VersionCheck> versionCheck(@Body JsonObject body);
}
