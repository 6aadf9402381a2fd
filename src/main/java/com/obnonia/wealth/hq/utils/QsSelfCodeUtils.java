/*
 * A singleton slot holding at most one pending IDownloadFinishListener; setListener replaces any
 * earlier one and clearListener empties the slot, so only the latest deferred edit runs.
 */
package com.obnonia.wealth.hq.utils;

public class QsSelfCodeUtils {

    private static QsSelfCodeUtils instance;
    private IDownloadFinishListener listener;

    private QsSelfCodeUtils() {

    }

    public static QsSelfCodeUtils getInstance() {
        if (instance == null) {
            instance = new QsSelfCodeUtils();
        }
        return instance;
    }

    public interface IDownloadFinishListener {
        void onDownloadFinish();
    }

    public void setListener(IDownloadFinishListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public IDownloadFinishListener getListener() {
        return listener;
    }
}
