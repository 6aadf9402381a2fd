/*
 * Shows a pushed stock alert as a dialog-styled screen. initViews takes the alert from the
 * "push_msg" extra, onResume renders the newest queued alert into the bound views, and the two
 * buttons remove it, either moving on to the next alert or opening the stock's page. stockInfo is
 * written only by showAlert and read by the view button, so it describes the alert last shown.
 */
package com.obnonia.wealth.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.push.QlgPushResp;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends BaseActivity
{
    @BindView(R2.id.tv_code)TextView tvCode;
    @BindView(2131427920)TextView tvTitle;
    @BindView(R2.id.tv_zd)TextView tvZd;
    @BindView(R2.id.tv_time)TextView tvTime;
    @BindView(R2.id.tv_message)TextView tvMessage;

    @BindView(R2.id.btn_cancle)TextView btnCancle;
    @BindView(R2.id.btn_see)TextView btnSee;

    private StockInfo stockInfo = new StockInfo();
    /**
     * Used as a stack: the last element is the one shown and the one removed by dismissAlert.
     */
    private List<QlgPushResp.Alert> alerts;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ql_view_dialog_warn;
    }

    @OnClick(R2.id.btn_cancle)
    public void ClickClose()
    {
        dismissAlert(true);
    }

    @OnClick(R2.id.btn_see)
    public void ClickSee()
    {
        // Without an app instance or a connected network, the stock is opened through the splash
        // screen with the "stock_info" extra; otherwise it opens directly. In both cases
        // dismissAlert(false) then runs, so no further alert is shown.
        if (app == null || !NettyManager.getInstance().getNetType1().isConnected())
        {
            Intent intent = new Intent(context, QlgSplashActivity.class);
            intent.putExtra("stock_info", stockInfo);
            startActivity(intent);
        }
        else
            PageSwitchUtils.openStock(context, stockInfo);
        dismissAlert(false);
    }

    @Override
    protected void initViews()
    {
        tvTitle.setText("预警");
        btnCancle.setText("关闭");
        btnSee.setText("查看");
        alerts = new ArrayList<>();
        tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        try
        {
            // A missing extra adds null, which showAlert then skips; a failed cast is swallowed
            // and nothing is added.
            QlgPushResp.Alert msgEntiy = (QlgPushResp.Alert) getIntent().getSerializableExtra("push_msg");
            alerts.add(msgEntiy);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the newest alert is redrawn each time the screen comes back.
        if (null != alerts && alerts.size() > 0)
            showAlert(alerts.get(alerts.size() - 1));
    }

    private void showAlert(QlgPushResp.Alert alert)
    {
        if (alert == null)
            return;

        stockInfo.marketType = (byte) alert.markettype;
        stockInfo.market = (byte) alert.market;
        stockInfo.code = alert.code;
        // The type is not in the push; it is looked up from the stock dictionary by code and
        // market.
        stockInfo.type = (byte) SqlStockDictManager.getInstance().queryStockDictInfo(alert.code, alert.market).type;
        tvTitle.setText("预警");
        tvCode.setText(alert.name + "(" + alert.code + ")");

        int colorA = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int colorB = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        // Only a "涨跌幅" entry colours its value, by the sign after removing '%': for example
        // "-1.2%" gives -1.2 and the down colour, while an empty or zero value keeps the main text
        // colour.
        if(!TextUtils.isEmpty(alert.bName) && TextUtils.equals(alert.bName, "涨跌幅")) {
            String bstr = TextUtils.isEmpty(alert.bValue) ? "0": alert.bValue;
            bstr = bstr.replaceAll("%", "");
            double bValue = Double.parseDouble(bstr);
            if (bValue > 0.0) {
                colorB = SkinManager.getInstance().getColor(R.color.qlColorUp);
            } else if (bValue < 0.0) {
                colorB = SkinManager.getInstance().getColor(R.color.qlColorDown);
            }
        }

        // Each colour becomes "#RRGGBB" from its low 24 bits, so 0xFF112233 gives "#112233"; the
        // four font spans render "aName: aValue" and "bName: bValue", separated by an em space.
        String colorAstr = String.format("#%06X", colorA & 0xffffff) + "'>";
        String aName = alert.aName + ":";
        String colorBstr = String.format("#%06X", colorB & 0xffffff) + "'>";
        String aV = alert.aValue;
        String bColorAstr = String.format("#%06X", colorA & 0xffffff) + "'>";
        String bName = alert.bName + ":";
        String bColorBstr = String.format("#%06X", colorB & 0xffffff) + "'>";
        String bV = alert.bValue;
        tvZd.setText(Html.fromHtml("<font color='" + colorAstr + aName + "</font><font color='" + colorBstr + aV + "&emsp</font><font color='" + bColorAstr +  bName + "</font><font color='" + bColorBstr + bV + "</font>"));

        if (!TextUtils.isEmpty(alert.desc))
            tvMessage.setText(alert.desc.trim());
        tvTime.setText(alert.time);
    }

    private void dismissAlert(boolean isContinue)
    {
        // Removes the shown alert; the next one is shown only when isContinue is true. The screen
        // finishes once the list is empty, or at once if it was already empty or null.
        if (null != alerts && alerts.size() > 0)
        {
            alerts.remove(alerts.get(alerts.size() - 1));

            if(alerts.size() > 0 && isContinue)
                showAlert(alerts.get(alerts.size() - 1));

            if (alerts.size() == 0)
                finish();
        }
        else
            finish();
    }
}
