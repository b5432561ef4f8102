package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The HTTPS side of the server: the port and a PKCS12 key store (made with keytool at build time)
 * holding the server key and certificate for backend.example.
 */
public class HttpsConfig {

    final int port;
    final SSLContext sslContext;

    public HttpsConfig(int port, SSLContext sslContext) {
        this.port = port;
        this.sslContext = sslContext;
    }

    public HttpsConfig(int port, Path pkcs12KeyStore, String password) throws IOException, GeneralSecurityException {
        this(port, sslContext(pkcs12KeyStore, password));
    }

    public static SSLContext sslContext(Path pkcs12KeyStore, String password) throws IOException, GeneralSecurityException {
        char[] secret = password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(pkcs12KeyStore)) {
            keyStore.load(in, secret);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, secret);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
