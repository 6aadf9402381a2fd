// The trade home's menu entries as the user taps them: StockFuncBaseActivity opened on a menu_
// section (as StockTradeFragment's side list starts it), its tabs selected as the title bar does,
// and the text a page or dialog shows, for the page tests.
package harness;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.base.utils.AppStatusManager;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class TradeMenu {

    private final List<ActivityController<StockFuncBaseActivity>> screens = new ArrayList<>();

    /** Marks the stock login and the app started, as LoginPresenter and the splash do. */
    public TradeMenu(TradeSession session) {
        session.app.isTradeStockLogin = true;
        AppStatusManager.getInstance().setStatus(1);
    }

    /** Opens the function screen of a menu_ section on its first tab. */
    public StockFuncBaseActivity open(String menu) {
        Intent intent = new Intent().putExtra("config_func", menu).putExtra("func_name", menu.substring(5));
        ActivityController<StockFuncBaseActivity> screen = Robolectric.buildActivity(StockFuncBaseActivity.class, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Selects a tab as the title bar does and returns the page it shows. */
    public static <T extends Fragment> T tab(StockFuncBaseActivity screen, int position) {
        screen.selectPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(screen);
    }

    /** The page the screen shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(StockFuncBaseActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return (T) f;
            }
        }
        return null;
    }

    /** Every text a view shows (TextViews, hints left out), joined by '|'. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the dialog shown last. */
    public static String dialog() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public void close() {
        for (ActivityController<StockFuncBaseActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
