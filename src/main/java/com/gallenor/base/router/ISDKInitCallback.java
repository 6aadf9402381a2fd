/*
 * Callback with one no-argument method, onInitFinished, called to report that an initialisation
 * has finished.
 */
package com.gallenor.base.router;

public interface ISDKInitCallback  {
    void onInitFinished();
}
