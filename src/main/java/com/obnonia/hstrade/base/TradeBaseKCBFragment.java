/*
 * Adds order-quantity checks on top of TradeBaseFragment. Each check returns true when the input
 * is rejected, after showing a message dialog with the reason, and false when the order may go
 * ahead. Certain order type codes get a fixed quantity range, and every other type is checked
 * against the available holding. The class also holds a two-entry market name list and can show a
 * fixed tips dialog taken from a string resource.
 */
package com.obnonia.hstrade.base;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.TradeUtils;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;

public abstract class TradeBaseKCBFragment extends TradeBaseFragment {
    public ArrayList kcbMarkets;
    public int kcbMode;
    public long lastRequestTime=0;
    public KCBTradeUtil kcbTradeUtil;
    public TradeBaseKCBFragment(){
        super();
        // A raw list filled with two market names as soon as the fragment is constructed.
        kcbMarkets = TradeUtils.toStringList(new String[]{"沪港通", "深港通"});
    }

    public void showKcbTipsDialog(){
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", getString(R.string.kcb_tips1), null,
                true);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Types 807, 139/803 and 301/801 check only a range starting at 200 and capped at 1000000,
     * 50000 or 100000; available is ignored for them. Other types apply the holding rules in
     * order. With available 150 and volume 100, all 150 must be sold. With available 0, any volume
     * is rejected. With available 1000 and volume 1200, the volume exceeds the holding.
     */
    public boolean checkTradeVolume(String name, int type, int volume, long available) {
        if (type == 807) {
            if (volume < 200 || volume > 1000000) {
                showDialog(getContext(), "提示", "您买入证券的数量必须在(200-1000000)之间!");
                return true;
            }
        } else if (type == 139 || type == 803) {
            if (volume < 200 || volume > 50000) {
                showDialog(getContext(), "提示", "您买入证券的数量必须在(200-50000)之间!");
                return true;
            }
        } else if (type == 301 || type == 801) {
            if (volume < 200 || volume > 100000) {
                showDialog(getContext(), "提示", "您买入证券的数量必须在(200-100000)之间!");
                return true;
            }
        } else if (available > 0 && available <= 200 && volume < available) {
            showDialog(getContext(), "提示", "该股东账户目前持仓" + available + "股,须一次性卖出!");
            return true;
        } else if (available == 0) {
            showDialog(getContext(), "提示", "当前证券无可卖出的数量!");
            return true;
        } else if (volume > available) {
            showDialog(getContext(), "提示", "卖出数量超出该证券:" + name + "的可卖数量!");
            return true;
        }
        return false;
    }

    /**
     * Types 201, 204 and 209 get a range of 200 to 50000 when isShString is true and 200 to 100000
     * otherwise. All other types follow the same holding rules, in the same order, as
     * checkTradeVolume.
     */
    public boolean checkSellVolume(String name, int type, int volume, long available,boolean isShString) {
        if (type == 201 || type == 204 || type == 209) {
            if (isShString) {
                if (volume < 200 || volume > 50000) {
                    showDialog(getContext(), "提示", "您买入证券的数量必须在(200-50000)之间!");
                    return true;
                }
            } else {
                if (volume < 200 || volume > 100000) {
                    showDialog(getContext(), "提示", "您买入证券的数量必须在(200-100000)之间!");
                    return true;
                }
            }

        } else if (available > 0 && available <= 200 && volume < available) {
            showDialog(getContext(), "提示", "该股东账户目前持仓" + available + "股,须一次性卖出!");
            return true;
        } else if (available == 0) {
            showDialog(getContext(), "提示", "当前证券无可卖出的数量!");
            return true;
        } else if (volume > available) {
            showDialog(getContext(), "提示", "卖出数量超出该证券:" + name + "的可卖数量!");
            return true;
        }
        return false;

    }

}
