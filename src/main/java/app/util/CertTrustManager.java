/*
 * Checks a TLS server's certificate chain against one certificate bundled in the app's assets.
 * Each certificate in the chain must be inside its validity dates and must carry a signature that
 * verifies with the bundled certificate's public key. checkServerTrusted reloads that certificate
 * through loadCertificate for every chain entry, using the Context passed to the constructor, so
 * that context must be set before a handshake consults this manager.
 */
package app.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class CertTrustManager implements X509TrustManager {

	/**
	 * PatchProxy calls in this class pass this field; when one reports isSupported, its result is
	 * returned and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public Context context;

	public CertTrustManager(Context context) {
		this.context = context;
	}
	//加载证书
	private Certificate loadCertificate(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2427, new Class[]{Context.class}, Certificate.class);
		if (result.isSupported) {
			return (Certificate) result.result;
		}
		try {
			// The asset is reopened and parsed on every call; any failure, including a non-X.509
			// result failing the cast, is printed and null is returned.
			InputStream is = context.getResources().getAssets()
					.open("7788.crt");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate ca = (X509Certificate) cf.generateCertificate(is);
			return ca;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // do nothing
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] cers, String authType)
            throws CertificateException {
        if (PatchProxy.proxy(new Object[]{cers, authType}, this, changeQuickRedirect, false, 2426, new Class[]{X509Certificate[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cers == null)
        {
            throw new IllegalArgumentException(
                    "Check Server X509Certificate is null");
        }

        if (cers.length < 0)
        {
            throw new IllegalArgumentException("Check Server X509Certificate is empty");
        }

        // checkValidity sits outside the try, so an expired or not-yet-valid certificate throws
        // its own CertificateException subclass straight to the caller, unwrapped.
        for (X509Certificate cer : cers) {
            // 验证证书有效期
            cer.checkValidity();
            try
            {
                // 验证证书对于应用保存的服务器证书是否有效
                cer.verify(loadCertificate(context).getPublicKey());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any verify failure is rethrown as CertificateException so the handshake is
                // rejected.
                throw new CertificateException(e);
            }
        }


    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // No issuers are advertised; acceptance is decided only in checkServerTrusted.
        return new X509Certificate[0];
    }

}
