/*
 * Drives KeyboardPriceUtil through the listener it installs on a KeyboardView. setUp places a view
 * with id keyboard_view inside a parent layout. Each test builds the util over an EditText, reads
 * the listener back by reflection and feeds key codes to it. It then checks the field text, the
 * share and confirm callbacks, or the confirm key's label. Every test is skipped when the app's
 * resources are missing.
 */
package com.obnonia.hstrade.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gallenor.trade.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The order pad of the buy/sell screens: what each key does to the price or amount field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardPriceUtilTest {

    private Context context;
    private EditText field;
    private KeyboardView keyboardView;
    private LinearLayout parent;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Assume marks the tests skipped, not failed, when the keyboard XML cannot be resolved.
        Assume.assumeTrue("the app's resources are not loaded", hasAppResources());
        field = new EditText(context);
        parent = new LinearLayout(context);
        keyboardView = new KeyboardView(context, null);
        // The util is given only the parent, and the listener later read back comes from this
        // view, so it carries this id.
        keyboardView.setId(R.id.keyboard_view);
        parent.addView(keyboardView);
    }

    private boolean hasAppResources() {
        try {
            context.getResources().getResourceName(R.xml.keyboard_quick_order_price);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Building the util is enough, and the object itself is not kept; the listener is read from
     * keyboardView.
     */
    private KeyboardView.OnKeyboardActionListener pad(int keyboardType, int orderType) throws Exception {
        new KeyboardPriceUtil(context, field, keyboardType, parent, orderType);
        return listenerOf();
    }

    private void type(KeyboardView.OnKeyboardActionListener keys, int code) {
        keys.onKey(code, new int[]{code});
    }

    @Test
    public void keysEditTheFieldAtTheCursor() throws Exception {
        KeyboardView.OnKeyboardActionListener keys = pad(2, 301);
        type(keys, '1');
        type(keys, '2');
        // -70000 appends three zeros, so "12" becomes "12000".
        type(keys, -70000);
        assertEquals("12000", field.getText().toString());

        field.setSelection(2);
        // Delete removes the character before the cursor: at 2, "12000" loses its "2" and becomes
        // "1000"; at 0 nothing is removed.
        type(keys, Keyboard.KEYCODE_DELETE);
        assertEquals("1000", field.getText().toString());

        field.setSelection(0);
        type(keys, Keyboard.KEYCODE_DELETE);
        assertEquals("1000", field.getText().toString());

        field.setText("9.8");
        field.setSelection(3);
        // A digit is inserted at the cursor, here the end of "9.8".
        type(keys, '5');
        assertEquals("9.85", field.getText().toString());
    }

    @Test
    public void shareKeysAskForAllHalfThirdQuarterAndConfirmKeyConfirms() throws Exception {
        final List<String> asked = new ArrayList<>();
        final int[] confirmed = {0};
        KeyboardPriceUtil util = new KeyboardPriceUtil(context, field, 2, parent, 301);
        util.setOnAmountClickListener(new KeyboardPriceUtil.OnAmountClickListener() {
            @Override
            public void onAmountClick(String rate) {
                asked.add(rate);
            }
        });
        util.setOnConfirmClickListener(new KeyboardPriceUtil.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                confirmed[0]++;
            }
        });
        KeyboardView.OnKeyboardActionListener keys = listenerOf();
        // -60000 to -60003 pass all, half, third and quarter to the amount listener, and -101
        // calls the confirm listener once; none of these keys writes to the field.
        type(keys, -60000);
        type(keys, -60001);
        type(keys, -60002);
        type(keys, -60003);
        type(keys, -101);
        assertEquals("[all, half, third, quarter]", asked.toString());
        assertEquals(1, confirmed[0]);
        assertEquals("", field.getText().toString());
    }

    private KeyboardView.OnKeyboardActionListener listenerOf() throws Exception {
        // getOnKeyboardActionListener is protected on KeyboardView, so it is reached by
        // reflection.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) m.invoke(keyboardView);
    }

    @Test
    public void confirmKeyReadsAsTheOrderItSends() throws Exception {
        // The same key type 1 with order types 302, 900, 210 and 301 gives the -101 key a
        // different label for each.
        pad(1, 302);
        assertEquals("卖出", confirmLabel());
        pad(1, 900);
        assertEquals("申报", confirmLabel());
        pad(1, 210);
        assertEquals("划转", confirmLabel());
        pad(1, 301);
        assertEquals("确定", confirmLabel());
    }

    private String confirmLabel() {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // The confirm key is the one whose only code is -101; null means the shown keyboard
            // has none.
            if (key.codes.length == 1 && key.codes[0] == -101) {
                return String.valueOf(key.label);
            }
        }
        return null;
    }
}
