/*
 * Declares the request contract. Each request method takes an IRequestCallback for its outcome and
 * returns nothing; cancel takes no arguments, so it acts on whatever request the implementation
 * tracks.
 */
package com.gallenor.base.http;

import java.util.Map;

public interface IRequestManager {
    void cancel();

    void get(String url, IRequestCallback callback);

    void postJson(String url, String json, IRequestCallback callback);

    void postForm(String url, Map<String, String> map, IRequestCallback callback);

    void postFile(String url, Map<String, String> map, byte[] fileBytes, String fileName, IRequestCallback callback);

    void download(String url, String dir, IRequestCallback callback);
}
