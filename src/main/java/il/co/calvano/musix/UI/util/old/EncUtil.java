/*
 * Decrypts an encrypted file into a plain file with the Facebook Crypto library, using keys from a
 * key chain backed by shared preferences. The main path reads the source in fixed blocks and
 * decrypts each block on its own. If anything throws, it closes both streams and retries the whole
 * file as one cipher stream into the same destination. Both paths use the same entity name.
 */
package il.co.calvano.musix.UI.util.old;

import android.content.Context;
import android.util.Log;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import il.co.calvano.musix.UI.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class EncUtil {

    /**
     * Every full read is exactly this many encrypted bytes, and each one is decrypted as a
     * separate unit.
     */
    private static final int CHUNK_SIZE = 40990;

    /**
     * This overload takes the destination first and the source second, then passes them to the
     * three-argument form in source, destination order.
     */
    public static File decode(String destPath, String sourcePath) {
        return decode(sourcePath, destPath, App.get());
    }

    public static File decode(String sourcePath, String destPath, Context context) {
        Log.i("PLAYER_DEBUG", "EncUtil.decode: from " + sourcePath + " to " + destPath);
        Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
        // If the native crypto library cannot load, nothing is written and null is returned.
        if (!crypto.isAvailable()) {
            Log.e("ENCRYPT", "Crypto unavailable");
            return null;
        }

        final File encryptedFile = new File(sourcePath);
        final File decryptedFile = new File(destPath);
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(encryptedFile);
            byte[] buffer = new byte[CHUNK_SIZE];
            byte[] clearBytes;
            fos = new FileOutputStream(decryptedFile);
            int bytesRead;
            int length = 0;

            // Each chunk of the file is encrypted separately
            while ((bytesRead = fis.read(buffer)) != -1) {

                // A short read, usually the last block, is trimmed so that only the bytes actually
                // read are decrypted.
                if (bytesRead < CHUNK_SIZE) {
                    buffer = Arrays.copyOfRange(buffer, 0, bytesRead);
                }
                clearBytes = crypto.decrypt(buffer, new Entity("SHORT"));
                // The running total of plain bytes is only logged.
                length = length + clearBytes.length;
                fos.write(clearBytes);
            }

            Log.d("SizeOfFileC", "" + length);
            fis.close();
            fos.close();
        } catch (Exception e) {
            Log.e("PLAYER_DEBUG", "EncUtil.decode -> Unable decode file: " + e.getMessage());
            e.printStackTrace();
            closeQuietly(fis);
            closeQuietly(fos);
            return decodeOldWay(crypto, encryptedFile, decryptedFile);
        }

        return decryptedFile;
    }

    private static File decodeOldWay(Crypto crypto, File encryptedFile, File decryptedFile) {
        Log.i("PLAYER_DEBUG", "EncUtil.decode -> decodeOldWay");
        // Fallback: decrypt the whole file as a single stream
        InputStream eInputStream = null;
        FileOutputStream fos = null;
        try {

            eInputStream = crypto.getCipherInputStream(
                    new FileInputStream(encryptedFile),
                    new Entity("SHORT"));

            byte[] buffer = new byte[1024];
            int bytesRead;
            fos = new FileOutputStream(decryptedFile);
            // Copies in 1024-byte steps, writing only the bytesRead bytes of each step.
            while ((bytesRead = eInputStream.read(buffer)) != -1)
                fos.write(buffer, 0, bytesRead);

            eInputStream.close();
            fos.close();
        } catch (Exception e) {
            Log.e("PLAYER_DEBUG", "EncUtil.decodeOldWay ERROR: " + e.getMessage());
            e.printStackTrace();
            closeQuietly(eInputStream);
            closeQuietly(fos);
        }
        return decryptedFile;
    }

    /**
     * Used on error paths so that a failing close cannot hide the original exception. A null
     * stream, one that was never opened, is skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
