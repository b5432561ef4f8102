/*
 * Application interceptor that sets a JSON Accept header and a User-Agent on each request and then
 * sends it, retrying once after a timeout or refused connection. Any other failure is rethrown as
 * an IOException whose message holds the request.
 */
package il.co.calvano.musix.UI.api;

import android.util.Log;

import com.google.android.exoplayer2.util.Util;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.util.L;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {


    private OkHttpClient httpClient;

    public HttpInterceptor() {

    }



    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header replaces any existing Accept value instead of adding a second one.
        Request.Builder requestBuilder = original.newBuilder()
                .header("Accept", "application/json");

        setUserAgent(requestBuilder);
        Request request = requestBuilder.build();

        // A timeout or ConnectException is logged and falls through to the second proceed below,
        // outside this try, so a second failure reaches the caller unwrapped; OkHttp lets an
        // application interceptor call proceed more than once.
        try {
            return chain.proceed(request);

        } catch (SocketTimeoutException e) {
            Log.e("REQUEST_DEBUG", "Request Failed 1: " + request.toString());
            e.printStackTrace();


        } catch (ConnectException e) {
            Log.e("REQUEST_DEBUG", "Request Failed 2: " + request.toString());
            e.printStackTrace();

        } catch (Exception e) {
            final String request1 = "Request Failed 3: " + request.toString();
            Log.e("REQUEST_DEBUG", request1);

            // Rethrown as IOException, the only checked exception intercept declares, with the
            // original kept as cause.
            throw new IOException(request1, e);
        }

        // timeouts and connection failures are retried once
        return chain.proceed(request);
    }

    /**
     * If building the string throws, the error is logged and the request goes out without this
     * header, so OkHttp sets its own default User-Agent.
     */
    private void setUserAgent(Request.Builder requestBuilder){
        try {
            String userAgent = Util.getUserAgent(App.get(), "musix");
            requestBuilder.header("User-Agent", userAgent);

        } catch (Exception e){
            L.logException(e);
        }


    }

}
