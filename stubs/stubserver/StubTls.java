// Stand-in for the public certificate authorities behind the https hosts the app names: a CA made
// at start, which signs a certificate for each host the HTTP stand-in is asked to tunnel to. The CA
// goes into a trust store file that StubServers hands to the JVM (javax.net.ssl.trustStore), so
// https URLs reach the loopback stand-in and nothing else is trusted. One CA serves the whole JVM,
// so clients made before a restart of the stand-ins keep trusting it.
package stubserver;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings("deprecation")
final class StubTls {
    static final char[] PASSWORD = "stubserver".toCharArray();

    private final KeyPair caKeys;
    private final X509Certificate caCert;
    /** One key pair for every host certificate: only the names differ. */
    private final KeyPair hostKeys;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());
    private File trustStore;
    private static StubTls instance;

    /** The JVM's stand-in CA, made on first use. */
    static synchronized StubTls get() throws GeneralSecurityException {
        if (instance == null) {
            instance = new StubTls();
        }
        return instance;
    }

    private StubTls() throws GeneralSecurityException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        caKeys = gen.generateKeyPair();
        hostKeys = gen.generateKeyPair();
        X500Principal caName = new X500Principal("CN=Stand-in CA, O=stubserver");
        caCert = sign(caName, caName, caKeys, true, null);
    }

    private X509Certificate sign(X500Principal issuer, X500Principal subject, KeyPair subjectKeys,
                                 boolean ca, String host) throws GeneralSecurityException {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(serial.incrementAndGet()));
        g.setIssuerDN(issuer);
        g.setSubjectDN(subject);
        long now = System.currentTimeMillis();
        g.setNotBefore(new Date(now - 86_400_000L));
        g.setNotAfter(new Date(now + 30L * 86_400_000L));
        g.setPublicKey(subjectKeys.getPublic());
        g.setSignatureAlgorithm("SHA256withRSA");
        g.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (host != null) {
            boolean ip = host.matches("[0-9.]+") || host.contains(":");
            GeneralName name = new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, host);
            g.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(name));
        }
        X509Certificate c = g.generate(caKeys.getPrivate());
        // re-read through the JDK's factory, so that every provider handles the certificate
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(c.getEncoded()));
    }

    /** Server-side TLS for one host name, signed by the stand-in CA. */
    SSLContext contextFor(String host) {
        return contexts.computeIfAbsent(host.toLowerCase(), h -> {
            try {
                X509Certificate cert = sign(caCert.getSubjectX500Principal(),
                        new X500Principal("CN=" + h.replace(",", "")), hostKeys, false, h);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry("host", hostKeys.getPrivate(), PASSWORD, new X509Certificate[]{cert, caCert});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD);
                // the JVM's first TLS provider (Conscrypt under Robolectric, SunJSSE elsewhere)
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                return ctx;
            } catch (Exception e) {
                throw new IllegalStateException("cannot make a certificate for " + h, e);
            }
        });
    }

    /** A PKCS12 trust store holding only the stand-in CA, written once. */
    synchronized File trustStore() throws IOException {
        if (trustStore == null) {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setCertificateEntry("stubserver-ca", caCert);
                File f = File.createTempFile("stubserver-trust", ".p12");
                f.deleteOnExit();
                try (OutputStream out = new FileOutputStream(f)) {
                    ks.store(out, PASSWORD);
                }
                trustStore = f;
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return trustStore;
    }

    X509Certificate caCertificate() {
        return caCert;
    }
}
