package com.obnonia.tougu.common.constant;

/**
 * The app's RSA key for the one-key login: the token check returns the phone number encrypted
 * with the matching public key, and RSAEncrypt decrypts it with this private key (PKCS#8,
 * Base64). The pair was generated for this build; the public key follows from the private one.
 */
public class RsaPriAndPub {
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANdnTg20nonwtntWD2c3sB4Kpx+y8FbSq+SRDNv+JhUr2G8CkMlE7/eyV2n+FZqm0fIUcN9mf5Irtx64P/7wqbR5jDkidEseHW0bdXzxS9opmgNJcpbkIQBZGpyM/+bMQpptBgLB8UulM+h96fwhCg6dPiUz1/P9jLbakp4P7RzZAgMBAAECgYEAxkDXjzfBf1YkrmnsLWUM3OmTHlLUcCTgfrOeMVC+flfnkWy8E/M2JjVnzS9FdRy7OOLlbEhre/5uQYD1rdCVb8zmgMvW81JI/axey1iClDXaxO9Bs41e46VtIKwOmpLjNULCu9hZG1SaP95mzf+RXazB+2hw9L8HlUH+2YNws90CQQDu+H/sCAbiRfYmvkurTlcaH3ej3r5uDXgJJUFmXl+qxNawvYUQLolj5vURvfwqdd68VtUwarLgEphQ5x5kSy7bAkEA5sDfn99566+sEb9dE1MTAX6VIMS0V/d92oD8kf9BlKSnFWwMvLx5gyzSLhLUpF56FPaS2hm0RCTF/q8Aju/vWwJBALj+apkgBaQ5ILsRaaatuMQiRA35q1Wq25fI3X4P5ONgCgs8S7whKn7KFkGr34BHSyxl1BftIZhRDNTkdiSSBy0CQBPbtWME0HFABQbh+RiYpaITSrIvO3X2jpYnU5Uc6n/oS5jEW7RCZBKt4MimRjZ/CvKS5cBvRdw3bfKlDN9ANtECQQCPhDKNm9rEoRpA7V8ZEzgb95/xqZOesJQETXlRD3mYswF8OdkbbpvKBhvkAAjR69tKBQ1+bBqtY1QJp9vNA9j+";

    public String getPrivateKey() {
        return PRIVATE_KEY;
    }
}
