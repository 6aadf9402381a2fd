// The person's finger on a phone's screen: a control is touched where it shows (scrolled to, as a
// person scrolls), and only if it is there to touch: not 0 px, on the screen, not covered by
// another view. Each screen can be written out as the list of its shown views with their size and
// place (window pixels) and, with native graphics, as a picture, under target/walk/.
package harness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public final class Finger {

    /** Where the screens are written. */
    public static final File DIR = new File("target/walk");

    private Finger() {
    }

    /** Touches v at its centre through its window, as a finger does, then lets the app answer. */
    public static void touch(View v) throws InterruptedException {
        assertTrue(describe(v) + " is not shown", v.isShown());
        assertTrue(describe(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppStart.settle(100);
        View root = v.getRootView();
        // a frame drawn, as the screen does: a pager's or scroller's scroll is finished in its draw
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        Rect shown = new Rect();
        assertTrue(describe(v) + " is off the screen", v.getGlobalVisibleRect(shown)
                && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        // the touch reaches v if what takes it is v, a view inside v, or one that v lies in
        View taker = takerAt(root, x, y);
        boolean reached = false;
        for (View p = taker; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            reached |= p == v;
        }
        for (View p = v; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            reached = p == taker;
        }
        if (!reached) {
            fail(describe(v) + " is covered by " + describe(taker));
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppStart.settle(300);
    }

    /** The shown view whose text is exactly text, touched; fails if none shows. */
    public static void touch(View root, String text) throws InterruptedException {
        View v = exact(root, text);
        assertTrue("no shown view reads " + text + ": " + AppStart.texts(root), v != null);
        touch(v);
    }

    /** The page's shown view with that id name, touched; fails if it has none. */
    public static void touchId(View root, String idName) throws InterruptedException {
        View v = AppStart.view(root, idName);
        assertTrue("no view " + idName, v != null);
        touch(v);
    }

    /**
     * The view that takes a touch at window point (x, y), as a window hands it down: the children
     * from the top one down, the first that takes it; else the view itself if it takes touches.
     */
    static View takerAt(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = g.getChildCount() - 1; k >= 0; k--) {
                View c = g.getChildAt(k);
                int[] at = new int[2];
                c.getLocationInWindow(at);
                if (c.getVisibility() == View.VISIBLE
                        && x >= at[0] && y >= at[1] && x < at[0] + c.getWidth() && y < at[1] + c.getHeight()) {
                    View taker = takerAt(c, x, y);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof android.widget.AdapterView ? v : null;
    }

    /**
     * Writes the page's shown views (class, id, place, size, text) to target/walk/name.txt and,
     * where native graphics draw, its picture to name.png; returns the views that show no pixel or
     * lie off the window though they are meant to show.
     */
    public static List<String> screen(View root, String name) {
        DIR.mkdirs();
        List<String> faults = new ArrayList<>();
        try (PrintWriter out = new PrintWriter(new File(DIR, name + ".txt"), "UTF-8")) {
            out.println(root.getWidth() + "x" + root.getHeight());
            dump(out, root, root, 0, faults);
            for (String f : faults) {
                out.println("FAULT " + f);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(DIR, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return faults;
    }

    public static List<String> screen(Activity page, String name) {
        return screen(page.getWindow().getDecorView(), name);
    }

    private static void dump(PrintWriter out, View root, View v, int depth, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        StringBuilder line = new StringBuilder();
        for (int k = 0; k < depth; k++) {
            line.append("  ");
        }
        line.append(describe(v)).append(" @").append(at[0]).append(',').append(at[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        boolean content = v instanceof TextView && ((TextView) v).getText().length() > 0 || v.isClickable();
        if (content && (v.getWidth() == 0 || v.getHeight() == 0)) {
            faults.add("0px " + describe(v));
            line.append("  <0px");
        } else if (content && (at[0] >= root.getWidth() || at[1] >= root.getHeight()
                || at[0] + v.getWidth() <= 0 || at[1] + v.getHeight() <= 0)) {
            line.append("  <off");
        }
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                dump(out, root, g.getChildAt(k), depth + 1, faults);
            }
        }
    }

    /** The view's class, id name and text, as the listing and the failures name it. */
    public static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static View exact(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = g.getChildCount() - 1; k >= 0; k--) {
                View t = exact(g.getChildAt(k), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
