/*
 * Runnable that performs one HTTP GET with Ion, blocking the running thread until the reply
 * arrives, and reports the outcome to a Handler. In JSON mode the reply is parsed by the given
 * Parser and sent as OBJ_GET before GET_SUCCESS; in text mode only GET_SUCCESS is sent. An empty
 * reply, or one starting with an XML declaration, yields GET_ERROR instead. A request that throws
 * is retried after a doubling delay.
 */
package il.co.calvano.musix.UI.push;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.connection.Parser;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public class PushConnection implements Runnable {

    /**
     * Message codes placed in msg.what; callers switch on them.
     */
    public static final int GET_ERROR = 0;
    public static final int GET_SUCCESS = 1;
    public static final int OBJ_GET = 2;
    /**
     * Retry delay in seconds, doubled before each retry; retrying stops once it would pass
     * MAX_DELAY. Traced from 1, the waits are 2, 4 and 8 seconds, so at most four attempts are
     * made, and 16 ends the retries.
     */
    private long delay = 1;
    private static final long MAX_DELAY = 10;

    private String request;
    /**
     * Starts empty, so a request that never returned a body is reported as GET_ERROR. These fields
     * persist, so running the same instance again keeps the doubled delay and the earlier
     * response.
     */
    private String response = "";
    private Handler handler;
    private Parser parser;
    private boolean isJson = true;
    private int repeatTimes = 0;

    public PushConnection(Handler handler, Parser parser, String request) {
        this.request = request;
        this.handler = handler;
        this.parser = parser;
    }

    @Override
    public void run() {
        Log.i("PUSH_DEBUG","Request: " + request);
        try {
            if (isJson) {
                // get() waits for Ion to finish, so run must execute off the main thread.
                Response<JsonObject> response = Ion.with(App.get())
                        .load("GET", request)
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .noCache()
                        .asJsonObject(Charset.forName("UTF-8"))
                        .withResponse()
                        .get();
                if (response != null && response.getResult() != null) this.response = response.getResult().toString();
            } else {
                Response<String> response = Ion.with(App.get())
                        .load("GET", request)
                        .noCache()
                        .asString()
                        .withResponse()
                        .get();
                if (response != null && response.getResult() != null) this.response = response.getResult();
            }
        } catch (Exception e) {
            Log.e("PUSH_DEBUG","Error1: " + e.getMessage());
            e.printStackTrace();
            delay = delay * 2;
            if (delay <= MAX_DELAY) {
                Log.e("PUSH_DEBUG","Retrying connection with new delay " + delay + " SECONDS");
                try {
                    if (repeatTimes < 10) {
                        TimeUnit.SECONDS.sleep(delay);
                        // The retry calls run recursively after sleeping. The nested call sends
                        // the handler messages, and returning here stops this frame from sending
                        // them a second time.
                        run();
                        return;
                    }
                    repeatTimes = repeatTimes + 1;
                } catch (InterruptedException ex) {
                    Log.e("PUSH_DEBUG","Error2: " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
        Log.i("PUSH_DEBUG","Response: " + this.response);
        // A reply beginning with "<?xml" counts as an error even when the request itself
        // completed.
        if (response.equals("") || response.startsWith("<?xml")) {
            handler.sendEmptyMessage(GET_ERROR);
        } else {
            // A null parse result sends GET_ERROR and stops. A parse exception is only logged and
            // GET_SUCCESS still follows, so a good JSON reply produces OBJ_GET and then
            // GET_SUCCESS.
            if (isJson) {
                try {
                    Object obj = parser.parse(response);
                    if (obj == null) {
                        handler.sendEmptyMessage(GET_ERROR);
                        return;
                    } else {
                        Message msg = handler.obtainMessage(OBJ_GET, obj);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("PUSH_DEBUG","Error3: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(GET_SUCCESS);
        }
    }
    /**
     * Must be called before run; false switches to a plain-text GET with no parsing and no OBJ_GET
     * message.
     */
    public void setJson(boolean isJson) {
        this.isJson = isJson;
    }
}
