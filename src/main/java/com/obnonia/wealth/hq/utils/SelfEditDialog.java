/*
 * Lets the user set, for the stock given by setStock, which of groups 1 to 8 hold it through a
 * multi-choice dialog. showAt reads the candidate groups and their initial checks when it runs, so
 * setStock must come first. On confirm only the differences are sent to SelfCodeManagerBase, and
 * then the finish listener is called.
 */
package com.obnonia.wealth.hq.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the self-selected groups a stock belongs to: one check item per group (the default group
 * and the user's groups held so far); "确定" adds the stock to the newly checked groups and removes
 * it from the unchecked ones, then tells the finish listener.
 */
public class SelfEditDialog {
    private int market;
    private String code;
    private OnSelfOperFinishListener listener;

    public interface OnSelfOperFinishListener {
        void onFinish();
    }

    public static SelfEditDialog newInstance() {
        return new SelfEditDialog();
    }

    public void setStock(int market, String code) {
        this.market = market;
        this.code = code;
    }

    public void setOnFinishListener(OnSelfOperFinishListener listener) {
        this.listener = listener;
    }

    public void showAt(Context context, View anchor) {
        final List<Integer> groups = new ArrayList<>();
        // Custom groups are offered only while they hold at least one stock, so an empty custom
        // group has no item. The bound 8 matches the loop in SelfCodeManagerBase.deleteStocks.
        for (int g = SelfCodeUtils.DEFAULT_GROUP; g <= 8; g++) {
            if (g == SelfCodeUtils.DEFAULT_GROUP || SelfCodeManagerBase.getInstance().getSelfCount(g) > 0) {
                groups.add(g);
            }
        }
        final String[] names = new String[groups.size()];
        final boolean[] checked = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            int g = groups.get(i);
            names[i] = g == SelfCodeUtils.DEFAULT_GROUP ? "全部" : "分组" + g;
            // The initial check comes from SelfCodeDataManager's stored market and code entries
            // for that group.
            checked[i] = SelfCodeDataManager.getInstance().containsStock(g, market, code);
        }
        // The snapshot is cloned before the dialog can change checked. Sharing one array would
        // make before equal to after, and apply would then do nothing.
        final boolean[] before = checked.clone();
        new AlertDialog.Builder(context)
                .setTitle("设自选")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps checked in step with each tap; apply compares it with before.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apply(groups, before, checked);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void apply(List<Integer> groups, boolean[] before, boolean[] after) {
        SelfCodeManagerBase manager = SelfCodeManagerBase.getInstance();
        for (int i = 0; i < groups.size(); i++) {
            // Only changed groups are touched. For example, before {true, false} and after {true,
            // true} adds the stock to the second group and leaves the first alone.
            if (after[i] && !before[i]) {
                // Only market and code are known here, so the name is passed empty.
                SelfStockInfo info = new SelfStockInfo("", market, code);
                manager.addStockToTop(info, groups.get(i));
            } else if (!after[i] && before[i]) {
                manager.removeStock(market, code, groups.get(i));
            }
        }
        // Runs after every confirm, even when nothing changed; cancel never reaches it.
        if (listener != null) {
            listener.onFinish();
        }
    }
}
