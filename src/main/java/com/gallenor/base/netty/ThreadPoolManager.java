/*
 * Lazily created singleton, synchronized on the class, wrapping one ThreadPoolExecutor with 20
 * core threads, a 100-thread maximum and a 25-second keep-alive. Its queue is an unbounded
 * LinkedBlockingQueue, so the pool never grows past 20 threads. Extra tasks, such as NettyNet's
 * blocking connects, wait in that queue.
 */
package com.gallenor.base.netty;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private ThreadPoolExecutor executor = null;

    private ThreadPoolManager() {
        getExecutor();
    }

    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(20, 100, 25, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null)
            instance = new ThreadPoolManager();
        return instance;
    }

    public void execute(Runnable r) {
        if (executor != null)
            executor.execute(r);
        else
            getExecutor().execute(r);
    }
}
