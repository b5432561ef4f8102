/*
 * Base RxJava observer for API calls: subclasses get results through onSuccess, while errors are
 * only logged by kind and not passed on. For HTTP errors it reads the error body as JSON and logs
 * its Message field.
 */
package il.co.calvano.musix.UI.api;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public abstract  class CallbackWrapper<T> extends DisposableObserver<T> {

    protected abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {

        final String errMsg = e.getMessage();
        // SocketTimeoutException is tested before IOException, its superclass, so it gets its own
        // log line.
        if (e instanceof HttpException) {
            final ResponseBody responseBody = ((HttpException) e).response().errorBody();
            String result = getErrorMessage(responseBody);
            Log.e("REQUEST_DEBUG", "HttpException: " + result);
        } else if (e instanceof SocketTimeoutException) {
            Log.e("REQUEST_DEBUG", "SocketTimetoutException: " + errMsg);

        } else if (e instanceof IOException) {
            Log.e("REQUEST_DEBUG", "IOException: " + errMsg);

        } else {
            Log.e("REQUEST_DEBUG", "Unknown error: " + errMsg);
        }

        e.printStackTrace();

    }

    @Override
    public void onComplete() {
    }

    /**
     * This method gets an okhttp response body, parses the error
     * message from it, and returns it.
     *
     * @return String
     */
    private String getErrorMessage(ResponseBody responseBody) {
        // string() consumes the body, so it can be read only once; a null body, non-JSON text or a
        // missing Message key all land in the catch, which returns that exception's message.
        try {
            final JSONObject jObjError = new JSONObject(responseBody.string());
             return  jObjError.getString("Message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
