package com.gallenor.base.utils.rxjava;

/** What RxTimer.startTimer calls on the main thread at each tick. */
public interface TimerScheduler {
    void onTick();
}
