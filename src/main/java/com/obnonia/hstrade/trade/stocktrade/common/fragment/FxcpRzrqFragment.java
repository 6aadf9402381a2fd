/*
 * Runs a risk questionnaire. Trade0124Presenter loads the questions for tradeType, and FXCPAdapter
 * lists them. Taps update each question's selectedOptions and the selectedAnswers map. After
 * confirmation, Trade0128Presenter submits the answers, and showOrderResult shows the outcome. The
 * outcome dialog's retest action starts a chain: the 0106 result opens a product dialog, which
 * triggers 0107, then the 0109 batch submit, and finally finishFxcp. All five presenters are
 * registered while the fragment is visible and resumed, and unregistered when it is hidden or
 * paused. initViews must run first, since onResume and onHiddenChanged use them without null
 * checks.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.DialogInterface;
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

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.TextContentUtils;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.login.ITrade0106View;
import com.obnonia.hstrade.trade.login.ITrade0107View;
import com.obnonia.hstrade.trade.login.ITrade0109View;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.login.Trade0106Presenter;
import com.obnonia.hstrade.trade.login.Trade0107Presenter;
import com.obnonia.hstrade.trade.login.Trade0109Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.activity.RzrqFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0124Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0128Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0128View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FxcpRzrqFragment extends FxcpBaseFragment implements ITrade0124View, ITrade0128View {

    /**
     * Log tag passed to L.log by the click listener.
     */
    private static final String TAG51 = FxcpRzrqFragment.class.getSimpleName();

    @BindView(R.id.listView_fxcp)
    ListView mListView;

    private FXCPAdapter adapter;
    private Trade0124Presenter questionPresenter;
    private Trade0128Presenter riskPresenter;

    private Trade0106Presenter suitablePresenter = null;
    private Trade0107Presenter riskSubmitPresenter = null;
    private Trade0109Presenter resultPresenter = null;

    private QlMobileApp app;
    /**
     * Filled by the 0106 result. It is then read by the product dialog and by the 0109 batch
     * submit.
     */
    private List productList = null;
    /**
     * Read from the "tradeType" argument. The value 161 or 231 selects behaviour in finishFxcp and
     * showOrderResult; any other value makes finishFxcp do nothing.
     */
    private int tradeType;

    /**
     * Replaced on each showFxcp. initViews starts it as an empty bean so the adapter has something
     * to read first.
     */
    private FxcpBean fxcpBean;
    /**
     * Maps a question's list position to that question's own selectedOptions set. It holds the
     * same object, not a copy, so a toggle made through either reference shows in both.
     */
    private Map<Integer, Set<Integer>> selectedAnswers;

    private void submitAnswers() {
        this.riskPresenter.submitAnswer(this.fxcpBean, this.selectedAnswers, this.tradeType);
    }

    private void showAlert(final String string) {
        showDialog(getContext(), "提示", string);
    }

    /**
     * Every question must have a non-empty entry before the confirm dialog opens. count == 0 also
     * blocks an empty questionnaire.
     */
    private void checkAndSubmit() {
        int count = 0;
        for (Set<Integer> answerSet : selectedAnswers.values()) {
            if (!answerSet.isEmpty()) {
                ++count;
            }
        }
        // Worked example: with 5 questions and 4 non-empty sets, count is 4 and 4 < 5, so the
        // alert shows. A multiple-choice question toggled back to nothing keeps its key with an
        // empty set, and that set is not counted.
        if (count < this.fxcpBean.questions.size() || count == 0) {
            showAlert("您还有题目没有选择");
            return;
        }
        this.showConfirmDialog();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.tradeType = bundle.getInt("tradeType");
        }
    }

    /**
     * Caches the two row views looked up once per inflated row, so a recycled row skips
     * findViewById.
     */
    private final class ViewHolder {
        public LinearLayout itemLayout;
        public TextView questionText;
    }

    /**
     * Each row is one question, with its answers inflated as child views. The check icon follows
     * question.selectedOptions, and title "1" uses the multiple-choice icons.
     */
    private class FXCPAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null question list shows zero rows rather than throwing.
            return (FxcpRzrqFragment.this.fxcpBean.questions == null) ? 0 : FxcpRzrqFragment.this.fxcpBean.questions.size();
        }

        @Override
        public Object getItem(int position) {
            return FxcpRzrqFragment.this.fxcpBean.questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) { //如果没有缓存View，就说明没有显示记录，那么就生成一个新的view填充，并且加到缓存
                convertView =
                        LayoutInflater.from(FxcpRzrqFragment.this.context).inflate(R.layout.ql_item_fxcp, parent, false);
                holder = new ViewHolder(); //目的是在盒子中放置view的几个控件信息
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_fund_item);
                holder.questionText = (TextView) convertView.findViewById(R.id.tv_fund_question);
                convertView.setTag(holder); //将盒子缓存在convertView中
            } else {
                // 如果有缓存的convertView，那么取出缓存的盒子
                holder = (ViewHolder) convertView.getTag();
            }


            // A recycled row may still hold answer views from a question with a different answer
            // count, so they are cleared and rebuilt.
            holder.itemLayout.removeAllViews();

            for (int j = 0; j < FxcpRzrqFragment.this.fxcpBean.questions.get(position).answers.size(); ++j) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(FxcpRzrqFragment.this.context).inflate(
                        R.layout.ql_item_fxcp_question, parent, false);
                // Each answer view gets a listener that carries its question position and answer
                // index j.
                item.setOnClickListener(new QuestItemClickLisenter(position, j));
                holder.itemLayout.addView(item);
            }

            // Numbering is one-based; position 0 is shown as "1、 " followed by the hint.
            holder.questionText.setText((position + 1) + "、 " + FxcpRzrqFragment.this.fxcpBean.questions.get(position).hint);

            // Second pass over the rows built above: it sets each answer's text and picks one of
            // four icons from whether the index is selected and whether title is "1".
            for (int x = 0; x < FxcpRzrqFragment.this.fxcpBean.questions.get(position).answers.size(); x++) {
                View view = holder.itemLayout.getChildAt(x);
                if (view instanceof LinearLayout) {
                    TextView tv = (TextView) view.findViewById(R.id.tv_fund_question_answer);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_fund_question_answer);
                    tv.setText(FxcpRzrqFragment.this.fxcpBean.questions.get(position).answers.get(x).text);
                    String type = FxcpRzrqFragment.this.fxcpBean.questions.get(position).title;
                    if (FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.contains(x)) {
                        if (TextUtils.equals(type, "1")) {
                            iv.setImageResource(R.mipmap.mgkh_radio_multiple_check);
                        } else {
                            iv.setImageResource(R.mipmap.mgkh_radio_check);
                        }
                    } else {
                        if (TextUtils.equals(type, "1")) {
                            iv.setImageResource(R.mipmap.mgkh_radio_multiple_uncheck_unable);
                        } else {
                            iv.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                        }
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Captures which question (position) and which answer (checkedId, an answer index) a tap
     * belongs to.
     */
    private class QuestItemClickLisenter implements View.OnClickListener {

        int position;
        int checkedId;

        public QuestItemClickLisenter(int position, int checkedId) {
            this.position = position;
            this.checkedId = checkedId;
        }

        @Override
        public void onClick(View v) {
            L.log(TAG51, "QuestItemClickLisenter:position:" + this.position + "checkedId" + this.checkedId);

            // type "1" is a multiple-choice question, otherwise single choice
            if (FxcpRzrqFragment.this.fxcpBean.questions.get(position).title.equals("1")) {
                // Multiple choice toggles: tapping a selected answer removes it, and tapping an
                // unselected one adds it.
                if (FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.contains(checkedId)) {
                    FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.remove(checkedId);
                } else {
                    FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.add(checkedId);
                }
            } else {
                // Single choice replaces the whole selection with the tapped answer.
                FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.clear();
                FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions.add(checkedId);
            }

            // Whichever branch runs, the key for position ends up mapped to the question's
            // selectedOptions set.
            Set<Integer> position_key = FxcpRzrqFragment.this.selectedAnswers.keySet();
            boolean ispostion_key = false;

            Iterator<Integer> itr = position_key.iterator();
            while (itr.hasNext()) {
                if (itr.next() == position) {
                    ispostion_key = true;
                    FxcpRzrqFragment.this.selectedAnswers.remove(position);
                    FxcpRzrqFragment.this.selectedAnswers.put(position, FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions);
                    break;
                }
            }

            if (ispostion_key == false) {
                FxcpRzrqFragment.this.selectedAnswers.put(position, FxcpRzrqFragment.this.fxcpBean.questions.get(position).selectedOptions);
            }

            // Redraws the rows so the icons follow the new selection.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Asks for confirmation. Submission runs from the onCancel callback, and onConfirm only
     * dismisses.
     */
    private void showConfirmDialog() {
        final DialogUtils dialog = new DialogUtils(getContext(), "提示",
                "是否提交测评结果", null, false);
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
     * Lists the products in productList. onCancel starts the 0107 request, which chains to the
     * 0109 batch submit and then to finishFxcp.
     */
    private void showSuitableDialog() {
        // The note text comes from SuitableUtil.buildInvalidNote applied to the app, productList
        // and 3.
        final LoginDialogUtils dialog = new LoginDialogUtils(this.context, "",
                SuitableUtil.buildInvalidNote(this.app,
                        productList, 3), null, true);

        dialog.show();
        dialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                riskSubmitPresenter.loadData(6);
            }
        });
        // Every dismissal calls showLoading, which in this class dismisses the progress dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp;
    }

    @Override
    protected void initViews() {
        this.readArguments();

        this.fxcpBean = new FxcpBean();
        // Keys are question positions; the map is emptied whenever a new questionnaire arrives or
        // a result is shown.
        this.selectedAnswers = new HashMap<>();
        this.app = QlMobileApp.getInstance();
        this.adapter = new FXCPAdapter();
        this.mListView.setAdapter(adapter);

        this.questionPresenter = new Trade0124Presenter(this);
        this.riskPresenter = new Trade0128Presenter(this);
        // A non-empty list opens the product dialog. An empty list or an error leaves the page at
        // once through finishFxcp.
        this.suitablePresenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List listData) {
                if (listData.size() > 0) {
                    productList = listData;
                    FxcpRzrqFragment.this.showSuitableDialog();
                } else {
                    FxcpRzrqFragment.this.finishFxcp();
                }
            }

            @Override
            public void onTrade0106Error(String errorMsg) {
                FxcpRzrqFragment.this.finishFxcp();
            }
        });

        // Both success and error continue to the 0109 batch submit with 6 and productList, so the
        // chain reaches finishFxcp either way.
        this.riskSubmitPresenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List list) {
                resultPresenter.submitBatch(6, productList);
            }

            @Override
            public void onTrade0107Error(String errorMsg) {
                resultPresenter.submitBatch(6, productList);
            }
        });

        // Whatever the 0109 outcome, the flow ends in finishFxcp.
        this.resultPresenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List listData) {
                FxcpRzrqFragment.this.finishFxcp();
            }

            @Override
            public void onTrade0109Error(String errorMsg) {
                FxcpRzrqFragment.this.finishFxcp();
            }
        });

    }

    /**
     * For a tradeType other than 161 or 231, nothing happens and the page stays open.
     */
    public void finishFxcp() {
        // 161 closes the host activity, 231 switches the margin trading activity to page 1
        if (this.tradeType == 161) {
            this.getActivity().finish();
        } else if (this.tradeType == 231) {
            RzrqFuncBaseActivity activity = (RzrqFuncBaseActivity) getActivity();
            activity.selectFragment(1);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        this.checkAndSubmit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible registers all five presenters and reloads the questionnaire. Through
        // showFxcp, that reload replaces the bean and drops earlier selections.
        if (!hidden) {
            this.questionPresenter.register();
            this.riskPresenter.register();
            this.suitablePresenter.register();
            this.riskSubmitPresenter.register();
            this.resultPresenter.register();
            this.questionPresenter.queryQuestionnaire(this.tradeType);
        } else {
            this.questionPresenter.unregister();
            this.riskPresenter.unregister();
            this.suitablePresenter.unregister();
            this.riskSubmitPresenter.unregister();
            this.resultPresenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks allow a pause before initViews has created the presenters.
        if (null != this.questionPresenter) {
            this.questionPresenter.unregister();
        }
        if (null != this.riskPresenter) {
            this.riskPresenter.unregister();
        }
        if (null != this.suitablePresenter) {
            this.suitablePresenter.unregister();
        }
        if (null != this.riskSubmitPresenter) {
            this.riskSubmitPresenter.unregister();
        }
        if (null != this.resultPresenter) {
            this.resultPresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No null checks here, so initViews must already have run. Resuming while visible reloads
        // the questionnaire, as onHiddenChanged does.
        if (!isHidden()) {
            this.questionPresenter.register();
            this.riskPresenter.register();
            this.suitablePresenter.register();
            this.riskSubmitPresenter.register();
            this.resultPresenter.register();
            this.questionPresenter.queryQuestionnaire(this.tradeType);
        }
    }

    @Override
    public void showOrderResult(OrderAnserBean orderAnserBean) {
        QlMobileApp instance = QlMobileApp.getInstance();
        // Reads "suitable" from section "SuitableSwitch", defaulting to 0. Only the value 1 shows
        // the result letter; any other value shows a short summary dialog.
        int flag = instance.getMIniFile().readInt("SuitableSwitch", "suitable", 0);
        if (flag == 1) {
            String content = TextContentUtils.readAssetText(context, "民生_ResultAdmit.txt");
            // Type 231 fills the placeholders from the margin account's basic info; every other
            // type uses the stock account's.
            if (this.tradeType == 231) {
                content = content.replace("【客户姓名】", "【" + instance.rzrqAccountInfo.basicInfo.customerName + "】");
                content = content.replace("【资金账号】", "【" + instance.rzrqAccountInfo.basicInfo.accountId + "】");
            } else {
                content = content.replace("【客户姓名】", "【" + instance.stockAccountInfo.basicInfo.customerName + "】");
                content = content.replace("【资金账号】", "【" + instance.stockAccountInfo.basicInfo.accountId + "】");
            }
            content = content.replace("【客户风险等级】", "【" + orderAnserBean.riskLevelName + "】");
            final DialogUtils dialog = new DialogUtils(context, "评估结果告知函", content, null, false);
            dialog.show();
            dialog.setMessageGravity("left|center");
            dialog.setCancelText("重新测评");
            // Only types 161 and 231 attach a callback. In both, cancel runs retest and confirm
            // dismisses; other types get no callback.
            if (this.tradeType == 161) {
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        retest();
                    }
                });
            } else if (this.tradeType == 231) {
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        retest();
                    }
                });
            }
        } else {
            String msg = "风险评测成功，\n级别:" + orderAnserBean.riskLevel + "。" + "得分:" + orderAnserBean.score + "\n" + "到期日:" + orderAnserBean.expireDate;
            showDialog(getContext(), "提示", msg);
        }

        // After any result, the selections are cleared in both the questions and the map, so the
        // form starts blank.
        for (int index = 0; index < this.fxcpBean.questions.size(); ++index) {
            this.fxcpBean.questions.get(index).selectedOptions.clear();
        }
        selectedAnswers.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFxcp(FxcpBean fxcp) {
        this.fxcpBean = fxcp;
        // The old keys are positions in the previous list, so they are cleared rather than carried
        // over.
        this.selectedAnswers.clear();
        if (this.fxcpBean.questions.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public void hideLoading() {
        this.showProgressDialog(context, "");
    }

    /**
     * Starts the 0106 query with 6, which begins the chain that ends in finishFxcp.
     */
    public void retest() {
        this.suitablePresenter.loadData(6);
    }

    @Override
    public void showError(String error) {
        // Server and presenter errors are shown in the same prompt dialog as the local checks.
        this.showAlert(error);
    }
}
