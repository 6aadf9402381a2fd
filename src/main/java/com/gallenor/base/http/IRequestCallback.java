package com.gallenor.base.http;

/** The answer to an HTTP request, delivered on the main thread: the body text, or what went wrong. */
public interface IRequestCallback {
    void onSuccess(String response);

    void onFailure(Throwable throwable);
}
