/*
 * Receiver for a token request: onToken gets the token, onTokenError a message.
 */
package com.gallenor.base.router.hqimpl;

public interface ITrade0207TokenView {
     void onToken(String token);

     void onTokenError(String msg);
}
