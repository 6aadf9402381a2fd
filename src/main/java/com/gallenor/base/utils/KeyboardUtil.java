/*
 * Binds a KeyboardView to an EditText. The constructor loads the stock keyboard layout into the
 * view and installs a listener that edits the EditText's text at its cursor. Keys with positive
 * codes insert their character, and the negative codes delete, clear, hide the view or call the
 * confirm listener. hideSystemKeyboard keeps the system input method off the same field, and
 * showKeyboard and hideKeyboard only toggle the view's visibility.
 */
package com.gallenor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnonia.haishun.R;

/**
 * The stock-code keyboard of the search pages: digits, the usual code prefixes (600, 000, 300,
 * 002 ...), delete, clear, hide and OK, shown in the page's KeyboardView and typing into its
 * EditText instead of the system keyboard.
 */
public class KeyboardUtil {
    /** Key code of the "clear" key in base_stock_keyboard.xml. */
    public static final int KEYCODE_CLEAR = -100;

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private OnConfirmClickListener confirmClickListener;

    public KeyboardUtil(Activity activity, EditText editText, KeyboardView keyboardView) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        Keyboard keyboard = new Keyboard(activity, R.xml.base_stock_keyboard);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // With the preview off, a pressed key shows no popup above the keyboard.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    /**
     * The fragment must be attached, so that getActivity() returns the activity the keyboard
     * layout and the input method service are taken from.
     */
    public KeyboardUtil(Fragment fragment, EditText editText, KeyboardView keyboardView) {
        this(fragment.getActivity(), editText, keyboardView);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
    }

    /** Keeps the system keyboard away from the EditText, so only this keyboard edits it. */
    public void hideSystemKeyboard() {
        // Stops focus from raising the system keyboard; the hide call below then closes one that
        // is already showing.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * This initialiser runs with the other field initialisers before the constructor body, so the
     * listener is already set when the constructor hands it to the view.
     */
    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart is -1 when the field has no cursor, and clamping that to 0 puts
            // the edit at the front. Every edit uses the selection start only, so a selected range
            // is never replaced.
            int start = Math.max(editText.getSelectionStart(), 0);
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the character before the cursor and does nothing at position 0. For
                // example, "600" with the cursor at 3 loses index 2 and becomes "60".
                if (editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == KEYCODE_CLEAR) {
                editable.clear();
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick();
                }
            } else if (primaryCode > 0) {
                // The code is taken as a character, so 54 inserts '6'. Keys that carry output
                // text, such as a code prefix, arrive through onText instead.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
            Editable editable = editText.getText();
            // Inserts the whole key text at the cursor; a prefix key with "600" adds all three
            // digits in one step.
            editable.insert(Math.max(editText.getSelectionStart(), 0), text);
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
