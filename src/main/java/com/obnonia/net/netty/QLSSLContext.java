/*
 * Loads the client's TLS material from raw Android resources into static fields: a certificate
 * chain and an EC private key, both parsed from PEM through Bouncy Castle, plus an open CA stream.
 * The trade channel handler reads all three later when it builds its Netty SSL context.
 * Separately, initSslContext builds and caches a JSSE SSLContext from two BKS keystores, which
 * getSslContext exposes. loadCertificates must run before the handler's TLS step, and each call
 * reopens every resource stream.
 */
package com.obnonia.net.netty;

import android.content.Context;

import com.obnonia.net.R;
import com.gallenor.base.logger.QlgLog;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class QLSSLContext {

    private static final String logTag = "QLSSLContext";

    /**
     * Opened anew by each loadCertificates call and left open for its reader; reading consumes it,
     * so one stream can feed only one trust-manager setup.
     */
    public static InputStream caStream;

    public static X509Certificate[] clientCertificates;

    /**
     * Set by loadCertificates; if key parsing fails it keeps its previous value, which is null
     * before any success.
     */
    public static PrivateKey privateKey;

    /**
     * Null until initSslContext succeeds, and set back to null by any failure it catches.
     */
    private static SSLContext sslContext;

    public static SSLContext getSslContext() {
        return sslContext;
    }

    public static void loadCertificates(Context context) {

        // Replaces whatever provider is registered under the name BC with a fresh
        // BouncyCastleProvider, so the later lookups by that name for X.509 and EC resolve to it.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());

        InputStream certFileStream = context.getResources().openRawResource(R.raw.certgm);
        InputStream keyFileStream = context.getResources().openRawResource(R.raw.keygm_pkcs8);
        caStream = context.getResources().openRawResource(R.raw.cagm);

        try {
            // Any failure reading or parsing the chain surfaces as an IllegalArgumentException,
            // while key failures below are only logged.
            ByteBuf[] certificates = PemReader.readCertificates(certFileStream);
            clientCertificates = parseCertificates(certificates);
        } catch (Exception e) {
            throw new IllegalArgumentException("File does not contain valid certificates: " + certFileStream, e);
        }

        try {
            ByteBuf key = PemReader.readPrivateKey(keyFileStream);
            byte[] keyBytes = new byte[key.readableBytes()];
            // readBytes copies every readable byte into the array and returns the buffer, which is
            // then released since only the copy is kept.
            key.readBytes(keyBytes).release();
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
            // The key must be a PKCS#8-encoded EC key; any other algorithm or a bad encoding lands
            // in the catch and is only logged.
            privateKey = KeyFactory.getInstance("EC", "BC").generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            QlgLog.error(logTag, e.toString());
        }
    }

    public static void initSslContext(Context context) {
        try {
                // Once a context exists, later calls return at once without rereading the
                // keystores.
                if (sslContext != null) {
                    return;
                }

                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

                KeyStore clientCertificate = KeyStore.getInstance("BKS");
                InputStream clientStream = context.getResources().openRawResource(R.raw.sha2dest);
                try {
                    clientCertificate.load(clientStream, "123456".toCharArray());
                } finally {
                    clientStream.close();
                }
                kmf.init(clientCertificate, "123456".toCharArray());

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

                KeyStore trustStore = KeyStore.getInstance("BKS");
                InputStream trustStream = context.getResources().openRawResource(R.raw.sha2servertrust);
                try {
                    trustStore.load(trustStream, "123456".toCharArray());
                } finally {
                    trustStream.close();
                }
                tmf.init(trustStore);

                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        } catch (KeyManagementException e) {
            // Clearing matters when sslContext.init throws after the context was already assigned,
            // so a half-initialised context is never returned.
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        } catch (NoSuchAlgorithmException e) {
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        } catch (KeyStoreException e) {
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        } catch (CertificateException e) {
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        } catch (IOException e) {
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        } catch (UnrecoverableKeyException e) {
            sslContext = null;
            QlgLog.error(logTag, e.toString());
        }
    }

    /**
     * Converts each buffer into an X509Certificate with the Bouncy Castle factory and takes
     * ownership of every buffer in the array, releasing each whether or not parsing succeeds.
     */
    private static X509Certificate[] parseCertificates(ByteBuf[] certificates) throws CertificateException {
        CertificateFactory cf = null;

        try {
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (Exception e) {
            QlgLog.error(logTag, e.toString());
        }
        // Declared outside the try so the finally knows how many buffers the loop already handed
        // to streams.
        int i = 0;
        try {
            X509Certificate[] x509Certificates = new X509Certificate[certificates.length];
            for (; i < certificates.length; ) {
                // The stream owns the buffer (releaseOnClose is true), so closing it releases
                // that buffer.
                InputStream is = new ByteBufInputStream(certificates[i++], true);
                try {
                    // i was advanced when the buffer was wrapped, so the current slot is i - 1.
                    x509Certificates[i - 1] = (X509Certificate) cf.generateCertificate(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return x509Certificates;
        } finally {
            // buffers not yet handed to a stream are released here
            for (; i < certificates.length; i++) {
                // Example: with three buffers and a parse error on the second, i is 2; buffers 0
                // and 1 were released by closing their streams, so this loop releases only buffer
                // 2.
                certificates[i].release();
            }
        }
    }

}
