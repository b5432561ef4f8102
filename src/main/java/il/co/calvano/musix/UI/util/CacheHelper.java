/*
 * Persists JSON in the app's files directory and reads it back, with a separate read-only path for
 * JSON bundled in assets. The key is URL-encoded as UTF-8 and gets ".json" appended to form the
 * file name, so every save/retrieve pair must use the same key. Files are written through an
 * ObjectOutputStream, so the stored bytes start with a serialization header and must be read back
 * through the matching retrieve methods. Every failure is printed and turned into a silent no-op
 * or a null result.
 */
package il.co.calvano.musix.UI.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import il.co.calvano.musix.UI.App;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;

public class CacheHelper {

    public static void save(String description, Object object, Class<?> clazz) {
        FileOutputStream fileOut = null;
        try {
            // Encoding turns characters such as '/' and ':' in a URL key into %XX escapes, so the
            // key becomes a single flat file name.
            description = URLEncoder.encode(description, "UTF-8");

            File file = new File(App.get().getFilesDir().getAbsolutePath() + File.separator + description + ".json");
            // Any existing file is replaced rather than appended to.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            String jsonString = new Gson().toJson(object, clazz);

            fileOut = new FileOutputStream(file);
            ObjectOutput out = new ObjectOutputStream(fileOut);
            // The JSON is written as raw block data inside the object stream, not as a serialized
            // String object.
            out.write(jsonString.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOut);
        }
    }

    public static void save(String url, String cacheSuffix, Object object, Class<?> clazz) {
        // A URL plus suffix is just concatenated into one key, so save(url, suffix, ...) and
        // save(url + suffix, ...) hit the same file.
        save(url + cacheSuffix, object, clazz);
    }

    public static Object retrieve(String url, String cacheSuffix, Class<?> clazz) {
        return retrieve(url + cacheSuffix, clazz);
    }

    public static Object retrieve(String description, Class<?> clazz) {
        FileInputStream fileIn = null;
        try {
            description = URLEncoder.encode(description, "UTF-8");

            File file = new File(App.get().getFilesDir().getAbsolutePath() + File.separator + description + ".json");

            if (!file.exists()) {
                // A missing file returns null, the same result as a read or parse failure.
                return null;
            }

            // read the object from file
            fileIn = new FileInputStream(file);
            // The ObjectInputStream consumes the stream header that save wrote; reading the file
            // directly would include those header bytes in the JSON.
            ObjectInputStream in = new ObjectInputStream(fileIn);
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so multi-line content is joined with no
                // separators.
                sb.append(line);
            }
            String jsonString = sb.toString();

            in.close();
            bufferedReader.close();

            // The result is typed Object; callers cast it to clazz.
            return new Gson().fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileIn);
        }

        return null;
    }

    public static Object retrieveAsset(String description, Class<?> clazz) {
        Object result = null;
        try {
            // Asset paths are used exactly as given, with no encoding and no ".json" suffix,
            // unlike the files-directory methods.
            BufferedReader reader = new BufferedReader(new InputStreamReader(App.get().getAssets().open(description)));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String jsonString = sb.toString();

            reader.close();
            // If reading or parsing fails, result stays null.
            result = new Gson().fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void save(String description, JsonElement element) {

        FileOutputStream fileOut = null;
        try {
            description = URLEncoder.encode(description, "UTF-8");

            File file = new File(App.get().getFilesDir().getAbsolutePath() + File.separator + description + ".json");
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // save the object to file
            ObjectOutput out = null;

            fileOut = new FileOutputStream(file);
            out = new ObjectOutputStream(fileOut);
            // Stores the element's toString() form, which retrieve(String) parses back into a
            // JsonElement.
            out.write(element.toString().getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOut);
        }
    }

    public static JsonElement retrieve(String description) {

        FileInputStream fileIn = null;
        try {
            description = URLEncoder.encode(description, "UTF-8");

            File file = new File(App.get().getFilesDir().getAbsolutePath() + File.separator + description + ".json");

            if (!file.exists()) {
                return null;
            }

            // read the object from file
            fileIn = new FileInputStream(file);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String jsonString = sb.toString();

            in.close();
            bufferedReader.close();

            // Returns a generic JsonElement tree rather than a typed object.
            return new JsonParser().parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileIn);
        }

        return null;
    }

    /**
     * Null is allowed because the callers' streams stay null when an exception hits before they
     * are opened.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
