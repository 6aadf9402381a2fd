/*
 * One test checks MD5Utils.md5 hex output against fixed digests. It also checks that
 * RSAEncrypt.decryptByPrivateKey recovers a number encrypted under the matching public key. The
 * public key is rebuilt from the private key's modulus and public exponent, so only the key string
 * RsaPriAndPub returns is needed.
 */
package com.obnonia.tougu.common.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.obnonia.tougu.common.constant.RsaPriAndPub;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * The login jobs' own crypto: the password digest the advisory server compares, and the
 * decryption of the phone number the one-key login check returns.
 */
public class LoginCryptoTest {

    @Test
    public void passwordDigestAndPhoneDecryption() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456", "UTF-8"));
        // bytes below 0x10 keep their leading zero
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.md5("", "UTF-8"));

        String privateKey = new RsaPriAndPub().getPrivateKey();
        KeyFactory factory = KeyFactory.getInstance("RSA");
        // The key string is Base64 text, decoded into PKCS#8 bytes; the cast works because the RSA
        // factory yields a CRT private key.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        // A CRT private key carries the public exponent, so the public half can be rebuilt from
        // it.
        PublicKey publicKey = factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Encrypted with PKCS#1 padding and Base64 encoded without line breaks, the form passed to
        // decryptByPrivateKey.
        String phone = Base64.encodeToString(cipher.doFinal("13800138000".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        assertEquals("13800138000", RSAEncrypt.decryptByPrivateKey(phone, privateKey));
    }
}
