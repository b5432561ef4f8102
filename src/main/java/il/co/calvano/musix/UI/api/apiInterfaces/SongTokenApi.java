/*
 * Retrofit interface that posts a SongTokenRequest to GetToken with the user token in the
 * mBoxUserToken header. The same endpoint is exposed as an RxJava Observable and as a plain Call,
 * which callers can execute() synchronously or enqueue() themselves.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import il.co.calvano.musix.UI.models.songToken.SongTokenRequest;
import il.co.calvano.musix.UI.models.songToken.SongTokenResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SongTokenApi {
    @POST("GetToken")
    Observable<SongTokenResponse> getTokenObservable(@Body SongTokenRequest songTokenRequest,
            @Header("mBoxUserToken") String mBoxUserToken);

    @POST("GetToken")
    Call<SongTokenResponse> getToken(@Body SongTokenRequest songTokenRequest,
            @Header("mBoxUserToken") String mBoxUserToken);
}
