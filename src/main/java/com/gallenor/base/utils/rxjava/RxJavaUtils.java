/*
 * Runs one caller-supplied computation on an IO thread and hands its single result back to the
 * same scheduler object on the Android main thread. execute wraps doInBackground in a Flowable
 * that emits once and then completes. applySchedulers supplies the thread switch, and other
 * streams can reuse it through compose.
 */
package com.gallenor.base.utils.rxjava;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 在后台线程执行任务，并在主线程回调结果
 */
public class RxJavaUtils<T> {
    /**
     * Does nothing when scheduler is null. An exception or a null result from doInBackground ends
     * the stream through onError, so onResult is not called.
     */
    public  void execute(RxScheduler<T> scheduler){
        if(scheduler == null)return;
        Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {
                e.onNext(scheduler.doInBackground());
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(RxJavaUtils.<T>applySchedulers()).subscribe(new Subscriber<T>() {
            private Subscription subscription;

            @Override
            public void onSubscribe(Subscription s) {
                // 设置初始请求数量
                s.request(1L);
                this.subscription = s;
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(T t) {
                // Runs on the main thread, because of observeOn in applySchedulers.
                scheduler.onResult(t);
                // 每成功一次，就请求一个
                subscription.request(1L);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static <T> FlowableTransformer<T,T> applySchedulers(){
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
