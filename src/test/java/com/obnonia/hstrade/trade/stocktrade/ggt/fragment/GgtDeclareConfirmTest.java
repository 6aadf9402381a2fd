package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0900Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * The declare page (117, GGTDeclareFragment) sends the declaration [9,16] from its confirm
 * dialog's OK button, as every other trade page does, and shows the number it gets back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GgtDeclareConfirmTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theConfirmDialogsOkSendsTheDeclaration() {
        // 500 shares to declare
        OrderAnserBean[] bought = new OrderAnserBean[1];
        Trade0900Presenter orders = new Trade0900Presenter(new ITrade0900View() {
            @Override
            public void showOrderResult(OrderAnserBean anserBean) {
                bought[0] = anserBean;
            }

            @Override
            public void showError2(String error) {
                throw new AssertionError(error);
            }
        });
        GGTOderBean order = new GGTOderBean();
        order.stockCode = "00939";
        order.price = "6.0";
        order.amount = "500";
        order.marketType = 11;
        orders.register();
        orders.submitOrder(113, order);
        session.await("HK connect order [9,0]", () -> bought[0] != null);
        orders.unregister();

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GGTDeclareFragment fragment = GGTDeclareFragment.newInstance(117, 0);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        ((TextView) root.findViewById(R.id.tv_code)).setText("00939");
        ((EditText) root.findViewById(R.id.et_amount)).setText("500");
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("公司行为申报").findViewById(R.id.btn_toast_ok));
        session.await("declaration [9,16]", () -> TradeSession.dialogWith("提示") != null && message(TradeSession.dialogWith("提示")).contains("合约编号"));
        assertTrue(message(TradeSession.dialogWith("提示")), message(TradeSession.dialogWith("提示")).matches("委托成功,合约编号：\\d+"));
    }

    /** A dialog's message (the page's tips are titled 提示). */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_toast_message)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
