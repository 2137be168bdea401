/*
 * Builds the SSLSocketFactory and X509TrustManager pair that an HTTP client needs, returned
 * together in SslConfig. Every factory method calls createConfig, which loads optional client keys
 * from a BKS stream and optional CA certificates, chooses one trust manager, and initializes a TLS
 * SSLContext with them. With no trust manager and no loadable certificates it falls back to
 * trustAllManager, which forwards each check to the platform's default trust store. Loading
 * failures are logged through OkLogger and returned as null rather than thrown.
 */
package ssl;

import com.lzy.okgo.utils.OkLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 使用系统默认的证书验证访问以 https 为开头的接口.
     */
    public static X509TrustManager trustAllManager =
            new X509TrustManager() {
                // Each check builds a fresh platform trust manager, so the system trust store is
                // consulted on every call instead of being cached.
                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
                    platformTrustManager().checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
                    platformTrustManager().checkServerTrusted(x509Certificates, s);
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    // getAcceptedIssuers cannot throw CertificateException, so a failure to obtain
                    // the platform manager yields an empty issuer array instead.
                    try {
                        return platformTrustManager().getAcceptedIssuers();
                    } catch (CertificateException e) {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }
            };

    /**
     * 使用系统默认的 host 地址验证
     */
    public static HostnameVerifier allowAllHostnames =
            new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

    /**
     * Initializing the factory with a null KeyStore selects the system default trust store;
     * NoSuchAlgorithmException and KeyStoreException are wrapped in CertificateException so that
     * checkClientTrusted and checkServerTrusted can rethrow them under their declared signatures.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager manager = findX509TrustManager(factory.getTrustManagers());
            if (manager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
            return manager;
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
    }

    /**
     * 默认配置, 使用系统默认的证书验证.
     */
    public static SslConfig defaultConfig() {
        return createConfig(null, null, null);
    }

    /**
     * 从输入流中读取证书
     */
    public static TrustManager[] loadTrustManagers(InputStream... inputStreams) {
        // A null or empty argument returns null at once, which createConfig treats as having no
        // custom certificates.
        if (inputStreams != null && inputStreams.length > 0) {
            try {
                // certificate factory
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                // trusted key store
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, and entries cannot be added to a KeyStore
                // until it has been loaded.
                keyStore.load(null);
                int index = 0;

                for (InputStream certStream : inputStreams) {
                    // Aliases come from the running index, so three streams become entries "0",
                    // "1" and "2"; each stream is closed after it is parsed, and a close failure
                    // is only logged.
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certStream));
                    try {
                        if (certStream != null) {
                            certStream.close();
                        }
                    } catch (IOException e) {
                        OkLogger.printStackTrace(e);
                    }
                }

                // create a TrustManager from the above TrustStore
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);

                return trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                OkLogger.printStackTrace(e);
            }
        }

        return null;
    }

    /**
     * 使用指定的 trustManager.
     */
    public static SslConfig createWithTrustManager(X509TrustManager trustManager) {
        return createConfig(trustManager, null, null);
    }

    /**
     * 带证书输入流的配置.
     */
    public static SslConfig createWithCertificates(
            InputStream... caIns) {
        return createConfig(null, null,null, caIns);
    }

    /**
     * Combines a BKS client key stream and password with CA certificate streams; if keyIs or
     * keyPass is null, the client-key part is skipped.
     */
    public static SslConfig createWithKeyAndCertificates(
            InputStream keyIs, String keyPass, InputStream... caIns) {

        return createConfig(null, keyIs,keyPass, caIns);
    }

    /**
     * 带密钥文件和 trustManager 的配置.
     */
    public static SslConfig createWithKeyAndTrust(InputStream keyIs, String keyPass, X509TrustManager trustManager) {
        return createConfig(trustManager, keyIs,keyPass);
    }

    /**
     * 完全自定义验证规则.
     *
     * @param trustManager 如果为 null, 则使用证书生成的 trustManager, 无证书时使用 {@link #trustAllManager}
     */
    public static SslConfig createConfig(X509TrustManager trustManager, InputStream keyFileStream, String keyPass, InputStream... caIns) {
        SslConfig newSslCfg = new SslConfig();
        // 获取 ssl socket工厂.
        try {
            KeyManager[] keyManagers = loadKeyManagers(keyFileStream, keyPass);
            TrustManager[] trustManagers = loadTrustManagers(caIns);
            // A trust manager supplied by the caller wins, and certificates in caIns are still
            // loaded but then ignored. Otherwise the first X509TrustManager built from the
            // certificates is used, or trustAllManager when none loaded.
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = findX509TrustManager(trustManagers);
                } else {
                    trustManager = trustAllManager;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the single chosen trust manager is installed, and passing null for SecureRandom
            // lets the context use its default source of randomness.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            newSslCfg.socketFactory = sslContext.getSocketFactory();
            newSslCfg.trustManager = trustManager;
            return newSslCfg;

        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * 加载Bks https PrivateKey密钥文件；
     */
    public static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        // Both a stream and a password are required; otherwise null is returned and
        // SSLContext.init receives no explicit key managers.
        if (null == bksFile ||null ==password) {
            return null;
        }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks both the store and its private keys, so they must match in
            // the BKS file.
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return  keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            OkLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取 {@link X509TrustManager}
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] tm) {
        // Returns the first X509TrustManager in array order, or null when the array holds none.
        for (TrustManager trustManager : tm) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }
}
