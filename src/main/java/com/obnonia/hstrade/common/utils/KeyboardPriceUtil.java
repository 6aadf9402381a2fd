/*
 * Drives an on-screen KeyboardView that replaces the system soft keyboard for one EditText. The
 * constructor loads a price or amount key layout, relabels the confirm key for the order type, and
 * routes key presses through keyListener. keyListener edits the EditText's text at the cursor, or
 * forwards confirm and fraction keys to the registered listeners. switchToKeyboard and
 * hideKeyboard swap visibility between the keyboard view and another container, and
 * disableSystemKeyboard keeps the platform IME from opening over it.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.gallenor.trade.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyboardPriceUtil {

    private Context context;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    /**
     * Set by the first switchToKeyboard call and kept afterwards; hideKeyboard makes it visible
     * again when the custom keyboard hides.
     */
    private View keyboardContainer;
    private OnConfirmClickListener confirmListener;
    private OnAmountClickListener amountListener;
    private EditText editText;


    /**
     * Shows the keyboard without hiding keyboardContainer, unlike switchToKeyboard.
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 修改确认按钮的文字
     */
    private void updateKeyLabels(int orderType) {
        if (keyboardView != null){
            Keyboard keyboard = keyboardView.getKeyboard();
            if (keyboard != null){
                List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
                for(Keyboard.Key key : keys) {
                    // The confirm key is the key whose only code is -101, the same code onKey
                    // treats as confirm; order types that match none of the lists below keep the
                    // label from the XML layout.
                    if ( key.codes.length == 1 && key.codes[0] == -101 ) {
                        if ((orderType == 302) || (orderType == 140)
                                || (orderType == 202) || (orderType == 205)
                                || (orderType == 207) || (orderType == 114) || (orderType == 230)
                                || (orderType == 182) || (orderType == 100001) || (orderType == 100002) || (orderType == 100003)
                                || (orderType == 100004) || (orderType == 802) || (orderType == 804)
                                || (orderType == 808) || (orderType == 1574) || (orderType == 902) || (orderType == 1103)) {
                            key.label = "卖出";
                        } else if ((orderType == 900) || (orderType == 903)) {
                            key.label = "申报";
                        } else if (orderType == 210) {
                            key.label = "划转";
                        } else if ((orderType == 225) || (orderType == 121)) {
                            key.label = "确定";
                        }
                    }
                }
                // The labels were changed on the keyboard the view already holds, which the
                // constructor set to this.keyboard; setting it again makes the view redraw its
                // keys with the new label.
                keyboardView.setKeyboard(this.keyboard);
            }
        }
    }

    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == -3) {// 关闭键盘
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0) {
                    // Removes only the one character before the cursor; with the cursor at
                    // position 0 nothing is deleted.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -101) {//确定
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            } else if (primaryCode == -70000) {// 000
                editable.insert(start, "000");
            }  else if (primaryCode == -60000) {// 全部
                // The amount keys leave the text alone and pass a rate string (all, half, third or
                // quarter) to amountListener, so the caller fills in the quantity.
                if (amountListener != null) {
                    amountListener.onAmountClick("all");
                }
            } else if (primaryCode == -60001) {// 1/2
                amountListener.onAmountClick("half");
            } else if (primaryCode == -60002) {// 1/3
                amountListener.onAmountClick("third");
            } else if (primaryCode == -60003) {// 1/4
                amountListener.onAmountClick("quarter");
            } else {
                // Any other key inserts its code as a character, so a key whose code is the char
                // value of '5' inserts "5"; the typing keys in the XML layouts therefore carry
                // character codes.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * parent must contain the view with id keyboard_view; keyboardType 1 selects the price layout
     * and any other value selects the amount layout.
     */
    public KeyboardPriceUtil(Context context, EditText mEditText, int keyboardType, View parent, int orderType) {
        this.context = context;
        this.editText = mEditText;
        if (keyboardType == 1) {
            keyboard = new Keyboard(this.context, R.xml.keyboard_quick_order_price);
        } else {
            keyboard = new Keyboard(this.context, R.xml.keyboard_quick_order_amount);
        }
        keyboardView = (KeyboardView) parent.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        // Must follow setKeyboard, because updateKeyLabels reads the keys back from the view.
        updateKeyLabels(orderType);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }


    /**
     * 禁用系统软件盘
     *
     */
    public void disableSystemKeyboard() {
        // Needs a Context; the window soft-input mode is only set when that Context is an
        // Activity.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {// call this to disable spring keyboard
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        String methodName = null;

        // Picks the EditText method that stops focus from opening the IME: the public name from
        // API 16, the earlier name on API 14 and 15, and TYPE_NULL input below 14.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 键盘是否可见
     *
     * @return true 可见 ,false 不可见
     */
    public boolean isKeyboardVisible() {
        // Both INVISIBLE and GONE count as not visible.
        int visibility = keyboardView.getVisibility();
        return visibility == View.VISIBLE;
    }

    public void switchToKeyboard(View realKeyboardContainer) {
        // Only the first container passed is kept; later arguments are ignored, and the stored
        // container is hidden.
        if (this.keyboardContainer == null) {
            this.keyboardContainer = realKeyboardContainer;
        }
        keyboardContainer.setVisibility(View.GONE);
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Restores the container that switchToKeyboard hid; before any switch there is none, and
        // only the keyboard hides.
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnAmountClickListener {
        void onAmountClick(String rate);
    }

    public void setOnAmountClickListener(OnAmountClickListener listener) {
        this.amountListener = listener;
    }
}
