/*
 * Reads a whole stream as US-ASCII text, finds PEM certificate or private-key blocks with a regex,
 * and MIME-Base64-decodes each block's body into a ByteBuf that wraps the decoded bytes.
 * readCertificates returns every certificate block in order and fails when there is none, while
 * readPrivateKey returns only the first key block. readText closes the stream in every case.
 */
package com.obnonia.net.netty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Reads the DER bytes of the PEM blocks in a certificate or PKCS#8 key file.
 */
public final class PemReader {
    /**
     * Group 1 is the Base64 body; the .* before CERTIFICATE also lets labels with extra words
     * between BEGIN and CERTIFICATE match.
     */
    private static final Pattern CERT = Pattern.compile(
            "-+BEGIN\\s+.*CERTIFICATE[^-]*-+\\s*([a-zA-Z0-9+/=\\s]+)-+END\\s+.*CERTIFICATE[^-]*-+");
    /**
     * Any label ending in PRIVATE KEY matches, so the returned DER may be in a format other than
     * PKCS#8.
     */
    private static final Pattern KEY = Pattern.compile(
            "-+BEGIN\\s+.*PRIVATE\\s+KEY[^-]*-+\\s*([a-zA-Z0-9+/=\\s]+)-+END\\s+.*PRIVATE\\s+KEY[^-]*-+");

    private PemReader() {
    }

    public static ByteBuf[] readCertificates(InputStream in) throws CertificateException {
        List<ByteBuf> certs = new ArrayList<>();
        Matcher m = CERT.matcher(readText(in));
        while (m.find()) {
            certs.add(decode(m.group(1)));
        }
        if (certs.isEmpty()) {
            throw new CertificateException("found no certificates in input stream");
        }
        return certs.toArray(new ByteBuf[0]);
    }

    public static ByteBuf readPrivateKey(InputStream in) throws KeyException {
        Matcher m = KEY.matcher(readText(in));
        if (!m.find()) {
            throw new KeyException("could not find a PKCS #8 private key in input stream");
        }
        return decode(m.group(1));
    }

    private static ByteBuf decode(String base64) {
        // The MIME decoder skips the line breaks and spaces that the captured body still holds.
        return Unpooled.wrappedBuffer(Base64.getMimeDecoder().decode(base64));
    }

    private static String readText(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // An empty text matches no block, so a read error ends in the caller's not-found
            // exception.
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return new String(out.toByteArray(), StandardCharsets.US_ASCII);
    }
}
