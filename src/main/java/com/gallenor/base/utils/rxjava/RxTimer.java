/*
 * Provides one process-wide repeating timer that calls back on the Android main thread. startTimer
 * first cancels any running timer, then subscribes to an interval stream. Its subscription goes
 * into the shared static field, which cancelTimer, onError and onComplete clear.
 */
package com.gallenor.base.utils.rxjava;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 定时器：延迟指定毫秒后，按固定间隔在主线程回调
 */
public class RxTimer {
    /**
     * Only the most recently started timer is held here: starting one stops the one before, and
     * cancelTimer stops it.
     */
    private static Subscription timerSubscription;

    public static void cancelTimer() {
        Subscription subscription = timerSubscription;
        if (subscription != null) {
            subscription.cancel();
            timerSubscription = null;
        }
    }

    /**
     * delaytime is the wait before the first tick and period is the gap between ticks, both in
     * milliseconds. A null scheduler leaves any running timer untouched.
     */
    public static void startTimer(long delaytime, long period,final TimerScheduler scheduler){
        if(scheduler == null)return;
        cancelTimer();
        Flowable.interval(delaytime, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(1L);
                timerSubscription = s;
            }

            @Override
            public void onError(Throwable t) {
                RxTimer.cancelTimer();
            }

            @Override
            public void onNext(Long aLong) {
                scheduler.onTick();
                // This is null if onTick called cancelTimer, and then no further tick is
                // requested.
                if(timerSubscription != null){
                    timerSubscription.request(1L);
                }
            }

            @Override
            public void onComplete() {
                RxTimer.cancelTimer();
            }
        });
    }

}
