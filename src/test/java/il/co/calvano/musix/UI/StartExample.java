package il.co.calvano.musix.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, as a phone starts it, with Robolectric as the host: not a test (surefire's
 * default names don't match it). Run it with
 * {@code mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the stand-in server, grants the permissions, launches SplashActivity, follows the
 * activities it starts until the screen settles, prints what is on screen and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.server();
        AppHost.grantPermissions();
        AppHost host = new AppHost().launch();
        String last = "";
        long settledSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - settledSince < 3000) {
            host.runFor(200);
            String now = describe(host);
            if (!now.equals(last)) {
                last = now;
                settledSince = System.currentTimeMillis();
            }
        }
        System.out.println(last);
        Activity activity = host.current();
        if (activity != null) screenshot(activity.getWindow().getDecorView(), "target/screen.png");
    }

    private static String describe(AppHost host) {
        Activity activity = host.current();
        if (activity == null) return "No activity on screen";
        StringBuilder text = new StringBuilder("Activity: " + activity.getClass().getSimpleName());
        for (Fragment fragment : host.fragments()) {
            text.append("\nFragment: ").append(fragment.getClass().getSimpleName());
        }
        text.append("\nTexts: ").append(AppHost.texts(activity.getWindow().getDecorView()));
        return text.toString();
    }

    private static void screenshot(View view, String file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
