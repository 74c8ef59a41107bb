/*
 * Builds a TLS SSLSocketFactory from optional trusted certificate streams and an optional PKCS12
 * client key store. createTrustManagers and createKeyManagers turn the inputs into managers,
 * logging and returning null when they fail. createSslSocketFactory turns a missing trust manager
 * or an unreadable key store into an exception that it also logs, so callers get null rather than
 * an exception. The first X509 trust manager is wrapped in CompositeTrustManager, which accepts a
 * server chain the system trusts or, failing that, one the given certificates trust.
 */
package com.eldabex.base.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 创建 ssl factory
 *
 */
public class SslFactories {

  /**
   * @param trustStreams 证书
   * @param keyStream    key 文件
   * @param keyStorePwd  key 文件的密码
   */
  public static SSLSocketFactory createSslSocketFactory(InputStream[] trustStreams, InputStream keyStream, String
    keyStorePwd) {
    // Stays null on any caught failure and is returned as null.
    SSLSocketFactory ssfFactory = null;

    try {
      X509TrustManager x509TrustManager = null;
      X509TrustManager sslTrustManager = null;

      TrustManager[] trustManagers = createTrustManagers(trustStreams);
      // Certificates that can't be read leave no trust managers; that fails like a bad key store.
      if (trustManagers == null) {
        throw new KeyStoreException("no trust managers");
      }
      KeyManager[] keyManagers = createKeyManagers(keyStream, keyStorePwd);
      // A key file that can't be opened fails the same way, instead of leaving the client certificate out.
      if (keyManagers == null && keyStream != null && keyStorePwd != null) {
        throw new KeyStoreException("no key managers");
      }

      SSLContext sc = SSLContext.getInstance("TLS");
      x509TrustManager = findX509TrustManager(trustManagers);
      sslTrustManager = new CompositeTrustManager(x509TrustManager);
      // keyManagers is still null here when the key stream or the password was null; the composite
      // is the context's only trust manager.
      sc.init(keyManagers, new TrustManager[]{sslTrustManager}, new SecureRandom());
      ssfFactory = sc.getSocketFactory();
    } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
      e.printStackTrace();
    }
    return ssfFactory;
  }

  /**
   * 根据证书来构造 TrustManager
   */
  private static TrustManager[] createTrustManagers(InputStream... certificates) {
    TrustManager[] certificateManager = null;

    // A null or empty array falls to the system default trust managers, so the composite's
    // fallback then repeats the system check.
    if (certificates != null && certificates.length > 0) {
      try {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("");

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store for the certificates to be added to.
        trustStore.load(null);

        int i = 0;
        for (InputStream certificate : certificates) {
          // Aliases are the stream positions 0, 1, 2 and so on, so each certificate gets its own
          // entry.
          String certificateAlias = Integer.toString(i++);
          trustStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
          try {
            if (certificate != null) {
              // Each stream is closed once its certificate is read, so the caller must not reuse
              // it.
              certificate.close();
            }
          } catch (IOException e) {
            //Ignore
          }
        }

        // Use it to build an X509 trust manager.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trustStore);
        certificateManager = trustManagerFactory.getTrustManagers();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (CertificateException e) {
        e.printStackTrace();
      } catch (KeyStoreException e) {
        e.printStackTrace();
      } catch (Exception e) {
        // Any failure discards every certificate and returns null, which createSslSocketFactory
        // turns into its no trust managers error.
        e.printStackTrace();
      }

    } else {
      try {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        certificateManager = trustManagerFactory.getTrustManagers();
      } catch (NoSuchAlgorithmException | KeyStoreException e) {
        e.printStackTrace();
      }
    }

    return certificateManager;
  }

  private static KeyManager[] createKeyManagers(InputStream inputStream, String password) {
    KeyManager[] keyManagers = null;
    // The stream and the password are both needed; if either is null, no key managers are built
    // and null is returned.
    if (inputStream != null && password != null) {
      try {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(inputStream, password.toCharArray());

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks the store and recovers its private keys; the stream is not
        // closed here, so closing it stays with the caller.
        keyManagerFactory.init(keyStore, password.toCharArray());
        keyManagers = keyManagerFactory.getKeyManagers();
      } catch (KeyStoreException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (UnrecoverableKeyException e) {
        e.printStackTrace();
      } catch (CertificateException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return keyManagers;
  }

  private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
    // Returns the first X509 manager in array order, or null when there is none.
    for (TrustManager trustManager : trustManagers) {
      if (trustManager instanceof X509TrustManager) {
        return (X509TrustManager) trustManager;
      }
    }

    return null;
  }

  private static class CompositeTrustManager implements X509TrustManager {

    private X509TrustManager systemTrustManager;
    private X509TrustManager customTrustManager;

    public CompositeTrustManager(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyStoreException {
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
        .getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      // The system manager comes from the default trust store, independent of the given
      // certificates.
      systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
      customTrustManager = trustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
      // Client chains are checked only against the given certificates.
      customTrustManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
      try {
        systemTrustManager.checkServerTrusted(x509Certificates, s);
      } catch (CertificateException someCause) {
        // Tried only after the system rejects the chain; its exception, if any, is what the caller
        // sees.
        customTrustManager.checkServerTrusted(x509Certificates, s);
      }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      // Only the system's issuers are reported, not those from the given certificates.
      return systemTrustManager.getAcceptedIssuers();
    }
  }
}
