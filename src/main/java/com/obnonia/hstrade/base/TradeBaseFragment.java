/*
 * Abstract base for trade screens. It inflates the layout named by getLayoutId, binds views with
 * ButterKnife, loads the occupation-type name and value string arrays, and then calls initViews.
 * The two occupation lists are parallel, so the lookup helpers turn a position in one list into
 * the entry at that position in the other. The progress dialog and the message dialog are each
 * held in a single field, and a new one replaces any that is still showing. requestIpoInfo returns
 * nothing and instead hands its result to subscribers as a sticky EventBus event.
 */
package com.obnonia.hstrade.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.google.gson.Gson;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.ProgressDialogUtils;
import com.obnonia.hstrade.common.utils.TradeUtils;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.bean.IpoInfoRespBase;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class TradeBaseFragment extends SkinBaseFragment {
    private static final String TAG = TradeBaseFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; it stays null when no layout was
     * inflated.
     */
    private Unbinder unbinder;
    /**
     * Stored in onAttach; loadOccuTypes, showToast and the keyboard helpers read it, so they
     * expect the fragment to be attached.
     */
    protected Context context;
    public ProgressDialogUtils progressDialog;
    public DialogUtils dialog;

    /**
     * 创建的根试图
     **/
    protected View rootView = null;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Parallel lists: the name at index k belongs to the value at index k. They stay empty until
     * loadOccuTypes runs inside onCreateView.
     */
    public ArrayList<String> occuTypeNames = new ArrayList<>();
    public ArrayList<String> occuTypeValues = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    /**
     * The manager is fetched once and then reused by hideSoftInput and showSoftInputFor.
     */
    private void initInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 加载职业类型
     */
    private void loadOccuTypes() {
        // Without a context, both lists keep their previous contents.
        if (context != null) {
            String[] occu_type_names = context.getResources().getStringArray(
                    R.array.occu_type_name);
            String[] occu_type_values = context.getResources()
                    .getStringArray(R.array.occu_type_value);
            occuTypeNames = TradeUtils.toStringList(occu_type_names);
            occuTypeValues = TradeUtils.toStringList(occu_type_values);
        }
    }

    /**
     * Only a dialog that is showing is closed and cleared; a non-null dialog that is not showing
     * stays referenced.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param msg
     */
    protected void showToast(Context context, String msg) {
        // Uses the context stored in onAttach, not the context argument.
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Without a view there is no window token to hide the keyboard from.
        if (getView() == null) return;
        initInputMethodManager();
        inputMethodManager.hideSoftInputFromWindow(getView()
                .getWindowToken(), 0);
    }



    /**
     * Scans occuTypeNames and reads the value at the matching position; a name with no match gives
     * an empty string.
     */
    public String getValueByName(String name) {
        int k = 0;
        for (String s : occuTypeNames) {
            if (TextUtils.equals(name, s)) {
                return occuTypeValues.get(k);
            }
            k++;
        }
        return "";
    }

    /**
     * The reverse of getValueByName: it finds the value's position and returns the name at that
     * position, or an empty string.
     */
    public String getNameByValue(String value) {
        int k = 0;
        for (String s : occuTypeValues) {
            if (TextUtils.equals(value, s)) {
                return occuTypeNames.get(k);
            }
            k++;
        }
        return "";
    }

    /**
     * 根据值得到索引
     *
     * @param value
     * @return
     */
    public int indexOfValue(String value) {
        // An unknown value returns 0, which is also the index of the first entry.
        int k = 0;
        for (String s : occuTypeValues) {
            if (TextUtils.equals(value, s)) {
                return k;
            }
            k++;
        }
        return 0;
    }

    /**
     * 根据索引得到值
     *
     * @param values 索引
     * @return
     */
    public String getValueAt(int values) {
        // An index at or beyond the list size gives an empty string.
        return values < occuTypeValues.size() ? occuTypeValues.get(values) : "";
    }


    /**
     * On success a sticky NumInfoEvent is posted, so subscribers that register later still receive
     * the latest one.
     */
    public void requestIpoInfo(final int selected) {
        RequestFactory.getInstance().sendRequest(
                "http://act.tradeapp.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json",
                new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        IpoInfoRespBase ipoInfo = new Gson().fromJson(result, IpoInfoRespBase.class);
                        // An event is built only for a response code of 1 with a non-negative
                        // chinax. Its second argument is always 0, and selected comes from the
                        // caller.
                        if (ipoInfo.responsecode == 1 && ipoInfo.chinax >= 0) {
                            final NumInfoEvent numInfoEvent = new NumInfoEvent(ipoInfo.chinax, 0);
                            numInfoEvent.setSelected(selected);
                            EventBus.getDefault().postSticky(numInfoEvent);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and no event is posted.
                    QlgLog.log(TAG, e.toString());
                }
            }

            // Network failures are ignored, so subscribers receive no event.
            @Override
            public void onFailure(Throwable t) {
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 skips inflation, binding, list loading and initViews, and falls back to
        // the superclass view.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Runs before initViews, so subclasses can use both the occupation lists and the bound
            // views during setup.
            loadOccuTypes();
            initViews();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers fragments that never inflated a layout and so never bound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示加载对话框
     *
     * @param context
     * @param message
     */
    public void showProgressDialog(Context context, String message) {
        // Any progress dialog still showing is closed first, so this field holds only the newest
        // one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialogUtils(context, message);
        progressDialog.show();
    }

    protected void showSoftInputFor(final View view) {
        if (view == null)
            return;
        initInputMethodManager();
        // 显示软键盘
        view.requestFocus();
        // The show request runs 200 ms after requestFocus, posted on the view's message queue.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {

                inputMethodManager.showSoftInput(view, 2);
            }
        }, 200);
    }

    /**
     * 设置Fragment隐藏显示
     *
     * @param mFragments
     * @param isHidden
     */
    public void setFragmentsHidden(List<Fragment> mFragments, boolean isHidden) {
        // Only calls each fragment's onHiddenChanged callback and does not hide or show it through
        // a transaction. A null list is ignored and null entries are skipped.
        if (mFragments == null) {
            return;
        }

        for (Fragment fragment : mFragments) {
            if (fragment == null) {
                continue;
            }
            fragment.onHiddenChanged(isHidden);
        }
    }

    /**
     * 弹窗
     *
     * @param context
     * @param title   为空时不弹窗
     * @param message
     */
    public void showDialog(Context context, String title, String message) {
        // A null or empty title means no dialog is shown.
        if (TextUtils.isEmpty(title))
            return;
        showDialogCancelable(context, title, message, true);
    }

    /**
     * 弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param canceled
     */
    public void showDialogCancelable(Context context, String title, String message, boolean canceled) {

        try {
            // A dialog still showing is replaced, so the field always refers to the latest one.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
            dialog = new DialogUtils(context, title, message, null, canceled);
            dialog.show();
            // Both buttons only dismiss the dialog.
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
        } catch (Exception e) {
        }

    }
}
