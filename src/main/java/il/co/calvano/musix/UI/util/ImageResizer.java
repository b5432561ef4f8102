package il.co.calvano.musix.UI.util;

import android.support.annotation.DimenRes;

import il.co.calvano.musix.UI.App;

import java.net.MalformedURLException;
import java.net.URL;

public class ImageResizer {

    public static String resizeDp(String url, @DimenRes int resId) {
        if (!url.startsWith("http://")) {
            return url;
        }

        int width = App.get().getResources().getDimensionPixelSize(resId);
        return resizePx(url, width);
    }

    public static String resizePx(String url, int width) {
        if (!url.startsWith("http://")) {
            return url;
        }

        try {
            URL realUrl = new URL(url);
            int ratioWidth = 0;

            if (width > 0) {
                // For example, a width of 500 becomes 350, and then 350 × 0.7 gives a w of 245. A
                // width of 300 is not capped and gives 210.
                if (width > 400) {
                    width = 350;
                }

                if (width > 600) {
                    width = 400;
                }

                ratioWidth = (int) (width * 0.7);
                url = createUrl(realUrl, ratioWidth);
            } else {
                // A non-positive width leaves the URL unchanged.
                L.d(ImageResizer.class, "Bad size");
            }
        } catch (MalformedURLException e) {
            L.logException(e);
            // Here the width has not yet been adjusted, because new URL throws before the capping
            // runs.
            url = "https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?url=" + url + "&container=focus&resize_w=" + width;
        }
        return url;
    }

    /**
     * if its an url - change its size
     * @param url string
     * @param screenWidthFactor is from 0 - 1 (if u want it to be 70% of the screen put 0.7)
     * @return url with /w=XXX for the desired size
     */
    public static String resizeFromScreen(String url, float screenWidthFactor) {
        if (!url.startsWith("http://")) {
            return url;
        }

        // For example, on a 1080 px screen with factor 0.5 in portrait, 540 is capped to 400 and
        // then becomes 280. In landscape with a 2400 px screen and factor 1, the cap of 1600 gives
        // 1120.
        int width = (int) (App.get().screenWidth * screenWidthFactor);

        if (width > 400 && !App.isLandscape()) { // can not be so big...
            width = 400;
        }
        else if (width > 1600 && App.isLandscape()){
            width = 1600;
        }

        width= (int) (width * 0.7);// 7/10 of the width

        try {
            URL realUrl = new URL(url);
            if (width > 0) {
                url = createUrl(realUrl, width);
            }
        } catch (MalformedURLException e) {
            L.logException(e);
            url = "https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?url=" + url + "&container=focus&resize_w=" + width;
        }

        return url;
    }

    public static String createUrl(URL url, int width) {
        // Keeps only the path of the source URL, dropping its host and query. The current-millis
        // "t" parameter makes every generated URL differ from the previous one.
        return App.get().getRootUrl().getImageresizeUrl() + url.getPath() + "?t=" + System.currentTimeMillis() + "&w=" + width;
    }

}
