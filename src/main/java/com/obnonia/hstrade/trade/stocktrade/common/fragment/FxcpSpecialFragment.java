/*
 * Runs a risk-assessment questionnaire in a list. When the fragment becomes visible, it registers
 * three presenters and asks dtPresenter for questions. showQuestions passes a non-empty reply to
 * questionPresenter, and showFxcpResult installs the returned FxcpBean, whose questions the
 * adapter draws. Taps on answer rows update each question's selectedOptions and the
 * selectedAnswers map; checkAndSubmit counts these before a confirm dialog sends them through
 * answerPresenter. showOrderResult reports the outcome and clears every selection. initViews must
 * run before any presenter is registered.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0122Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0124DTPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0125Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0122View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124DTView;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0125View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 风险测评
 */

public class FxcpSpecialFragment extends FxcpBaseFragment
        implements ITrade0122View, ITrade0124DTView, ITrade0125View {
    /**
     * Bound by FxcpSpecialFragment_ViewBinding, which also sends the commit button's taps to
     * onClick().
     */
    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Holds the questions on screen. The adapter reads it on every call, so replacing it in
     * showFxcpResult switches the whole list.
     */
    private FxcpBean bean;
    /**
     * Read from the "tradeType" argument and stays 0 without one. It goes with every presenter
     * request and decides whether the result alert closes the activity.
     */
    private int tradeType;

    private final static String TAG52 = FxcpSpecialFragment.class.getSimpleName();

    private FXCPAdapter adapter;

    /**
     * Maps a question position to that question's own selectedOptions set, so later toggles show
     * here without another put. Its non-empty sets are the answered questions; a position whose
     * set becomes empty again is not counted.
     */
    private Map<Integer, Set<Integer>> selectedAnswers;

    private Trade0124DTPresenter dtPresenter;
    private Trade0125Presenter questionPresenter;
    private Trade0122Presenter answerPresenter;

    /**
     * Puts tradeType in the arguments bundle, so it survives fragment re-creation; readArguments
     * reads it back under the same key.
     */
    public static FxcpSpecialFragment newInstance(int tradeType) {

        FxcpSpecialFragment instance = new FxcpSpecialFragment();
        Bundle b = new Bundle();
        b.putInt("tradeType", tradeType);
        instance.setArguments(b);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp;
    }

    @Override
    protected void initViews() {
        // Runs first so tradeType is set before any presenter request uses it.
        readArguments();

        bean = new FxcpBean();
        selectedAnswers = new HashMap<Integer, Set<Integer>>();

        // getCount treats a null questions list as zero rows, so the adapter can be attached
        // before any data arrives.
        adapter = new FXCPAdapter();
        mListView.setAdapter(adapter);

        // The presenters are created here but only registered in startPresenters, which onResume
        // and onHiddenChanged call.
        dtPresenter = new Trade0124DTPresenter(this);
        questionPresenter = new Trade0125Presenter(this);
        answerPresenter = new Trade0122Presenter(this);
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        checkAndSubmit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, it re-registers and re-queries; while hidden, it
        // unregisters and stops listening.
        if (!hidden) {
            startPresenters();
            dtPresenter.queryQuestions(tradeType);
        } else {
            stopPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        stopPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps a hidden fragment from registering and querying on resume; onHiddenChanged does
        // that once it is shown.
        if (!isHidden()) {
            startPresenters();
            dtPresenter.queryQuestions(tradeType);
        }
    }

    @Override
    public void showOrderResult(OrderAnserBean res) {
        if (res != null && !TextUtils.isEmpty(res.message))
            this.showAlert(res.message);
        else
            this.showAlert("评级成功");

        // Only for tradeType 161, 确定 on the alert (DialogUtils' OK, which runs onCancel) closes
        // the host activity. The alert has no cancel button.
        if(tradeType == 161) {
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onCancel() {
                    getActivity().finish();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
        }

        // Clearing each question's selectedOptions and the map together lets the user start over.
        // checkAndSubmit counts zero answers until new taps arrive.
        for (int i = 0; i < bean.questions.size(); i++) {
            bean.questions.get(i).selectedOptions.clear();
        }
        selectedAnswers.clear();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuestions(List<FxcpBean.Question> res) {
        // An empty list sends nothing. Otherwise questionPresenter gets the list together with the
        // current bean and tradeType.
        if (res.size() > 0)
            questionPresenter.submitAnswers(bean, res, tradeType);
    }

    @Override
    public void showFxcpResult(FxcpBean result) {
        bean = result;
        // The old map holds sets from the previous bean's questions. Without this clear,
        // checkAndSubmit would count them toward the new questions.
        selectedAnswers.clear();

        if (bean.questions.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        dismissProgressDialog();
    }

    @Override
    public void hideLoading() {
        showProgressDialog(this.context, "");
    }

    @Override
    public void showError(String error) {
        this.showAlert(error);
    }

    /**
     * Keeps a row's answer container and title in the view's tag, so a recycled row skips
     * findViewById.
     */
    private final class ViewHolder {
        public LinearLayout container;
        public TextView titleView;
    }

    /**
     * Bound to one question position and one answer index; getView creates one instance per answer
     * row.
     */
    private class QuestItemClickLisenter implements View.OnClickListener {
        int position;
        int checkedId;

        public QuestItemClickLisenter(int position, int checkedId) {
            this.position = position;
            this.checkedId = checkedId;
        }

        @Override
        public void onClick(View view) {
            L.debug(TAG52, "QuestItemClickLisenter:position:" + position + "checkedId" + checkedId);
            // A question whose title is "1" toggles the tapped answer; any other question keeps
            // exactly one answer by clearing before adding. For example, tapping answer 2 twice on
            // a title-"1" question leaves it unselected, while on another question it stays
            // selected.
            boolean isMultiCheck = bean.questions.get(position).title.equals("1");
            if (isMultiCheck) {
                if (bean.questions.get(position).selectedOptions.contains(checkedId)) {
                    bean.questions.get(position).selectedOptions.remove(checkedId);
                } else {
                    bean.questions.get(position).selectedOptions.add(checkedId);
                }
            } else {
                bean.questions.get(position).selectedOptions.clear();
                bean.questions.get(position).selectedOptions.add(checkedId);
            }

            // Either branch leaves position mapped to the question's own selectedOptions object.
            // The break leaves the loop right after remove, so the key set is not iterated after
            // it changes. key == position compares by value, since the Integer is unboxed.
            Set<Integer> keySet = selectedAnswers.keySet();
            boolean witchPositionIsSelect = false;
            for (Integer key : keySet) {
                if (key == position) {
                    witchPositionIsSelect = true;
                    selectedAnswers.remove(position);
                    selectedAnswers.put(position, bean.questions.get(position).selectedOptions);
                    break;
                }
            }

            if (!witchPositionIsSelect) {
                selectedAnswers.put(position, bean.questions.get(position).selectedOptions);
            }

            // Redraws every row so the check icons match the new selections.
            adapter.notifyDataSetChanged();
        }
    }

    private class FXCPAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bean.questions == null ? 0 : bean.questions.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.ql_item_fxcp, viewGroup, false);
                holder = new ViewHolder();

                holder.container = (LinearLayout) view.findViewById(R.id.ll_fund_item);
                holder.titleView = (TextView) view.findViewById(R.id.tv_fund_question);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.container.removeAllViews();
            for (int i = 0; i < bean.questions.get(position).answers.size(); i++) {
                LinearLayout subItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ql_item_fxcp_question, viewGroup, false);
                subItem.setOnClickListener(new QuestItemClickLisenter(position, i));
                holder.container.addView(subItem);
            }

            // Numbers questions from 1; position 0 shows "1、 " followed by the hint.
            holder.titleView.setText((position + 1) + "、 " + bean.questions.get(position).hint);

            // This second pass fills the rows just added. The instanceof check skips any child
            // that is not a LinearLayout.
            for (int i = 0; i < bean.questions.get(position).answers.size(); i++) {
                View child = holder.container.getChildAt(i);
                if(!(child instanceof LinearLayout))
                    continue;

                TextView optionTextView = (TextView) child.findViewById(R.id.tv_fund_question_answer);
                ImageView checkImageView = (ImageView) child.findViewById(R.id.iv_fund_question_answer);

                optionTextView.setText(bean.questions.get(position).answers.get(i).text);
                String str = bean.questions.get(position).title;
                if (bean.questions.get(position).selectedOptions.contains(i)) {
                    // A title of "1" picks the multiple-choice icons and any other title the
                    // single-choice ones; whether index i is in selectedOptions picks checked or
                    // unchecked.
                    checkImageView.setImageResource(TextUtils.equals(str, "1") ? R.mipmap.mgkh_radio_multiple_check : R.mipmap.mgkh_radio_check);
                } else {
                    checkImageView.setImageResource(TextUtils.equals(str, "1") ? R.mipmap.mgkh_radio_multiple_uncheck_unable : R.mipmap.mgkh_radio_uncheck_unable);
                }
            }

            return view;
        }
    }

    private void startPresenters() {
        dtPresenter.register();
        questionPresenter.register();
        answerPresenter.register();
    }

    /**
     * The null checks let onPause call this before initViews has created the presenters.
     * startPresenters has no such checks, so the presenters must exist before it runs.
     */
    private void stopPresenters() {
        if (answerPresenter != null)
            answerPresenter.unregister();

        if (dtPresenter != null)
            dtPresenter.unregister();

        if (questionPresenter != null)
            questionPresenter.unregister();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, tradeType keeps its default of 0.
        if (bundle == null)
            return;

        tradeType = bundle.getInt("tradeType");
    }

    /**
     * As in showOrderResult, onCancel carries the action: it submits the answers, while onConfirm
     * only closes the dialog.
     */
    private void showSubmitConfirm() {
        final DialogUtils dialog = new DialogUtils(getContext(), "提示", "是否提交测评结果", null, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitAnswers();
            }
        });
    }

    /**
     * 检查是否有未答的题目，有则提示并取消提交操作
     */
    private void checkAndSubmit() {
        // Counts only non-empty sets, because a position stays in the map after its answers are
        // all unticked.
        int answerCount = 0;
        for (Set<Integer> answers : selectedAnswers.values()) {
            if (!answers.isEmpty()) {
                answerCount++;
            }
        }
        // For example, 10 questions with 9 answered shows the alert; a multiple-choice question
        // unticked again counts as unanswered. The zero check also blocks submission when the
        // question list is empty.
        if (answerCount < bean.questions.size() || answerCount == 0) {
            showAlert("您还有题目没有选择");
            return;
        }

        showSubmitConfirm();
    }

    private void submitAnswers() {
        // The map's values are the current bean's selectedOptions objects themselves, so this
        // sends exactly what the rows show as checked.
        answerPresenter.submitAnswers(bean, selectedAnswers, tradeType);
    }

    private void showAlert(String msg) {
        this.showDialog(getContext(), "提示", msg);
    }
}
