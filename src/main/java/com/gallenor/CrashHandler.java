/*
 * Process-wide handler for uncaught exceptions. install records the current default handler and
 * puts this singleton in its place. On a crash it closes every tracked activity, then either
 * passes the exception on to the recorded handler or logs it and ends the process.
 */
package com.gallenor;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.gallenor.base.utils.ActivityManagerUtils;

/**
 * 捕获未处理的异常，关闭所有页面后退出APP
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * Handler that was the default when install ran; null until install is called.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;


    public CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 设置为程序默认的未捕获异常处理器
     *
     * @param context 上下文
     */
    public void install(Context context) {
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        ActivityManagerUtils.finishAll();
        // The check against this prevents endless self-delegation if install runs twice, since the
        // second call would record this object as the previous handler.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, throwable);
            return;
        }
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        // 结束进程
        Process.killProcess(Process.myPid());
        System.exit(1);

    }

}
