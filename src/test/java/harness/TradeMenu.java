// The trade home's menu entries as the user taps them: the row naming a menu_ section opens its
// StockFuncBaseActivity (TradeSession.openMenu), its tabs tapped in its title bar, and the text a
// page or dialog shows, for the page tests.
package harness;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.robolectric.shadows.ShadowDialog;

import stubserver.TradeLedger;

import static org.robolectric.Shadows.shadowOf;

public final class TradeMenu {

    private final TradeSession session;

    /** The menus of a session logged in (loginStock); its screens close with the session. */
    public TradeMenu(TradeSession session) {
        this.session = session;
    }

    /** Taps the trade home's row of a menu_ section; its function screen opens on its first tab. */
    public StockFuncBaseActivity open(String menu) {
        return (StockFuncBaseActivity) session.openMenu(menu);
    }

    /** Taps the tab at position in the screen's title bar (its id is its position) and returns the page it shows. */
    public static <T extends Fragment> T tab(StockFuncBaseActivity screen, int position) {
        TradeSession.tap(AppStart.view(screen.getWindow().getDecorView(), "titleBar").findViewById(position));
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

    /** The text of the dialog shown last that still shows. */
    public static String dialog() {
        String shown = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            shown = d.isShowing() ? text(d.getWindow().getDecorView()) : shown;
        }
        return shown;
    }

    /**
     * 风险测评 (161) on the screen menu_测评 opened: its questions answered in turn (A-D, one a
     * question), 提交; all answered, its confirm too. The dialog then shown (the letter 评估结果告知函).
     */
    public static String assess(StockFuncBaseActivity screen, String answers) {
        ListView list = shown(screen).getView().findViewById(R.id.listview);
        if (!TradeSession.waited(() -> list.getAdapter() != null && list.getAdapter().getCount() == TradeLedger.QUESTIONS.length)) {
            throw new AssertionError("no questionnaire [1,36]");
        }
        answer(list, answers);
        TradeSession.tap(shown(screen).getView().findViewById(R.id.tv_commit));
        if (answers.length() == TradeLedger.QUESTIONS.length) {
            TradeSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok));
            if (!TradeSession.waited(() -> String.valueOf(dialog()).contains("评估结果告知函"))) {
                throw new AssertionError("no assessment [1,40]: " + dialog());
            }
        }
        return dialog();
    }

    /** Picks the answers' letters (A the first choice) on a questionnaire's rows. */
    public static void answer(ListView list, String answers) {
        for (int q = 0; q < answers.length(); q++) {
            View row = list.getAdapter().getView(q, null, list);
            ((ViewGroup) row.findViewById(R.id.ll_fund_item)).getChildAt(answers.charAt(q) - 'A').performClick();
        }
        shadowOf(Looper.getMainLooper()).idle(); // the binding takes one click a frame
    }

    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
