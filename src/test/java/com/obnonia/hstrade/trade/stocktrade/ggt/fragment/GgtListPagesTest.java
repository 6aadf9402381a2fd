package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.gallenor.base.bean.StockItemData;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0900Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import harness.TradeSession;

/**
 * The HK connect cancel (115) and declaration (117) pages as menu entries "name,page_115,fun_100115"
 * and "name,page_117,fun_100117" open them: an HK buy [9,0] is listed among the cancel page's
 * orders of the day [5,23] and among the shares held [5,1] the declaration page offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GgtListPagesTest {

    private TradeSession session;
    private OrderAnserBean answer;
    private String error;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private Fragment open(String page, String list) {
        Fragment fragment = FragmentSelectUtils.selectPageFragment(page, list);
        session.host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static boolean lists(List<?> rows, String code) {
        for (Object row : rows) {
            for (Object cell : (List<?>) row) {
                if (code.equals(((StockItemData) cell).name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anHkBuyIsListedOnTheCancelAndDeclarePages() {
        Trade0900Presenter orders = new Trade0900Presenter(new ITrade0900View() {
            @Override
            public void showOrderResult(OrderAnserBean bean) {
                answer = bean;
            }

            @Override
            public void showError2(String msg) {
                error = msg;
            }
        });
        orders.register();
        GGTOderBean order = new GGTOderBean();
        order.stockCode = "09988";
        order.stockName = "阿里巴巴-SW";
        order.price = "80.0";
        order.amount = "500";
        order.validTypeCode = "";
        order.validType = "";
        order.marketType = 11;
        orders.submitOrder(113, order);
        session.await("HK connect order [9,0]", () -> answer != null || error != null);
        orders.unregister();
        assertNull(error);

        ListView cancelList = open("page_115", "fun_100115").getView().findViewById(R.id.listview);
        session.await("the day's orders [5,23] with the HK buy", () -> {
            ListAdapter rows = cancelList.getAdapter();
            List<Object> all = new ArrayList<>();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                all.add(rows.getItem(i));
            }
            return lists(all, "09988");
        });

        SigleLineHVScrollView held = open("page_117", "fun_100117").getView().findViewById(R.id.scrollListView);
        session.await("the shares held [5,1] with the HK buy", () -> lists(held.dataList, "09988"));
    }
}
