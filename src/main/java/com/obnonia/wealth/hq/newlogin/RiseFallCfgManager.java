package com.obnonia.wealth.hq.newlogin;

import android.text.TextUtils;

import com.gallenor.base.utils.QLSpUtils;

/**
 * The rise/fall distribution's bucket labels (e.g. "涨停,>7%,...,跌停") and the index of the flat
 * bucket, as the server hands them out after login. Kept in QLSpUtils so RiseFallDisView finds
 * them on the next start too: labels comma-separated under "rise_fall_labels", the index under
 * "rise_fall_highlight".
 */
public class RiseFallCfgManager {
    private static final String KEY_LABELS = "rise_fall_labels";
    private static final String KEY_HIGHLIGHT = "rise_fall_highlight";
    private static volatile RiseFallCfgManager instance;

    private String[] labels;
    private int highlightIndex;

    private RiseFallCfgManager() {
        String saved = QLSpUtils.getInstance().getString(KEY_LABELS, "");
        if (!TextUtils.isEmpty(saved)) {
            labels = saved.split(",");
            highlightIndex = QLSpUtils.getInstance().getInt(KEY_HIGHLIGHT, 0);
        }
    }

    public static RiseFallCfgManager getInstance() {
        if (instance == null) {
            synchronized (RiseFallCfgManager.class) {
                if (instance == null) {
                    instance = new RiseFallCfgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the labels (comma-separated) and the flat bucket's index.
     */
    public synchronized void setConfig(String labelList, int highlight) {
        if (TextUtils.isEmpty(labelList)) {
            return;
        }
        labels = labelList.split(",");
        highlightIndex = highlight;
        QLSpUtils.getInstance().putString(KEY_LABELS, labelList);
        QLSpUtils.getInstance().putInt(KEY_HIGHLIGHT, highlight);
    }

    public synchronized boolean hasConfig() {
        return labels != null && labels.length > 0;
    }

    public synchronized String[] getLabels() {
        return labels;
    }

    public synchronized int getHighlightIndex() {
        return highlightIndex;
    }
}
