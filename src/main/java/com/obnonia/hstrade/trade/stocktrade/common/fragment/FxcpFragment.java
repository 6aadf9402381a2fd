/*
 * Shows a risk-assessment questionnaire as a list, records the user's choices and submits them,
 * then either shows the result or starts a retest chain. When a questionnaire arrives in showFxcp
 * it replaces fxcpBean, and answers found in generalRecords are locked in before the list is
 * redrawn. checkedAnswers maps each 0-based question position to that question's own
 * selectedOptions set, which taps edit and submitAnswers sends. Presenters are built in initViews,
 * registered and asked for the questionnaire in onResume or when the fragment is shown, and
 * unregistered in onPause or when hidden. The retest path runs the 0106 query, an optional dialog,
 * then 0107 and 0109, and ends in finishFxcp, which moves the host activity on.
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
import com.obnonia.hstrade.common.net.ITrade_general_View;
import com.obnonia.hstrade.common.net.Trade_general_Presenter;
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
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0124Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0128Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0124View;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0128View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 风险测评问题列表的fragment
 */
public class FxcpFragment extends FxcpBaseFragment implements ITrade0124View, ITrade0128View {

    private static final String TAG = FxcpFragment.class.getSimpleName();
    /**
     * Read from the arguments; 231 picks presenter code 6, dialog type 3 and rzrqAccountInfo,
     * while any other value uses code 2, type 1 and stockAccountInfo.
     */
    private int tradeType;
    private FxcpBean fxcpBean;
    private FXCPAdapter adapter;
    /**
     * Keys are 0-based question positions; values are the same Set objects held in each question's
     * selectedOptions, so an entry can exist yet be empty.
     */
    private Map<Integer, Set<Integer>> checkedAnswers;
    private Trade0124Presenter trade0124Presenter;
    private Trade0128Presenter trade0128Presenter;
    private QlMobileApp mobileApp;
    private Trade0106Presenter trade0106Presenter = null;
    private Trade0107Presenter trade0107Presenter = null;
    private Trade0109Presenter trade0109Presenter = null;
    private Trade_general_Presenter generalPresenter;
    /**
     * Rows delivered by generalPresenter, each a map of numeric field keys to strings; null until
     * showTradeList runs, which getPreselectedOption treats as having no preselected answers.
     */
    private List<HashMap<Integer, String>> generalRecords;
    private int loginFlag = 0;//是否从登陆界面进入
    /**
     * Set only by a non-empty 0106 result and reused by both 0107 callbacks as the batch sent to
     * 0109.
     */
    private List suitableList = null;


    @BindView(R2.id.listview)
    ListView mListView;

    /**
     * Adds to each question's selectedOptions without clearing it first, so callers clear the
     * selections and checkedAnswers before calling.
     */
    private void lockPreselectedAnswers() {

        for (int i = 0; i < fxcpBean.questions.size(); i++) {
            int record = getPreselectedOption(i);
            if (record > 0) {
                // Stored answers are 1-based while the adapter and click listener use 0-based
                // option indices. Example: a stored 3 for the third question selects option index
                // 2 on position 2 and disables that question.
                record = record - 1;
                Integer item = new Integer(record);
                fxcpBean.questions.get(i).selectedOptions.add(item);
                fxcpBean.questions.get(i).enabled = false;
                // checkedAnswers holds the question's own selectedOptions set, not a copy, so later
                // clicks that change the set are seen here without another put.
                checkedAnswers.put(i, fxcpBean.questions.get(i).selectedOptions);
            }

        }
    }

    /**
     * Returns the key 686 value of the first row whose key 682 value equals index + 1, or 0 when
     * there are no records or no usable match. A matching row with an empty answer is skipped.
     * Example: a row {682:"4", 686:"2"} makes getPreselectedOption(3) return 2. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public int getPreselectedOption(int index) {
        if (generalRecords == null)
            return 0;
        for (int i = 0; i < generalRecords.size(); i++) {
            HashMap<Integer, String> record = generalRecords.get(i);
            String questionStr = record.get(682);
            if (!TextUtils.isEmpty(questionStr)) {
                Integer questionInt = Integer.valueOf(Integer.parseInt(record.get(682).toString()));
                if (questionInt == index + 1) {
                    String answerStr = record.get(686);
                    if (!TextUtils.isEmpty(answerStr)) {
                        Integer answerInt = Integer.valueOf(Integer.parseInt(record.get(686).toString()));
                        return answerInt;
                    }
                }

            }
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp;
    }

    /**
     * readArguments must run first because the query parameters below depend on tradeType.
     * Presenters are only constructed here; registering them and requesting the questionnaire
     * happen in onResume and onHiddenChanged.
     */
    @Override
    protected void initViews() {
        readArguments();
        fxcpBean = new FxcpBean();
        checkedAnswers = new HashMap<>();
        adapter = new FXCPAdapter();
        mListView.setAdapter(adapter);
        mobileApp = QlMobileApp.getInstance();

        trade0124Presenter = new Trade0124Presenter(this);
        trade0128Presenter = new Trade0128Presenter(this);
        // A non-empty list is kept for the later 0109 batch and shown in the login dialog. An
        // empty list or an error skips straight to finishFxcp.
        trade0106Presenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List suitableList) {
                if (suitableList.size() > 0) {
                    FxcpFragment.this.suitableList = suitableList;
                    showLoginDialog();
                } else {
                    finishFxcp();
                }
            }

            @Override
            public void onTrade0106Error(String msg) {
                finishFxcp();
            }
        });
        // Both the loaded and the error callback send suitableList to 0109, so a failed 0107 call
        // does not stop the chain.
        trade0107Presenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List results) {
                //发送到 109接口
                trade0109Presenter.submitBatch(tradeType == 231 ? 6 : 2, suitableList);
            }

            @Override
            public void onTrade0107Error(String msg) {
                trade0109Presenter.submitBatch(tradeType == 231 ? 6 : 2, suitableList);
            }
        });

        // Either outcome of 0109 ends the retest chain in finishFxcp.
        trade0109Presenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List results) {
                finishFxcp();
            }

            @Override
            public void onTrade0109Error(String msg) {
                finishFxcp();
            }
        });
        // Only stores the records. Preselected answers take effect the next time
        // lockPreselectedAnswers runs, which is from showFxcp or after a submission.
        generalPresenter = new Trade_general_Presenter(new ITrade_general_View() {
            @Override
            public void showTradeList(List records) {

                generalRecords = records;
            }

            @Override
            public void showTradeResult(String content, int listId, int loadIndex) {

            }
        });
        // 查询参数：1290 按交易类型取值，553 默认为 7
        HashMap<Integer, String> param = new HashMap<>();
        String bqlx = "-1";
        String tzmb = "7";

        // Example: tradeType 179 sends 1290=30 and 553=7. tradeType 161, 169, 175 or 177 skips
        // this block, as does any type other than 178, 179 and 1799, and sends -1 and 7.
        if (tradeType != 161 && tradeType != 169 && tradeType != 175 && tradeType != 177) {
            if (tradeType == 178) {
                bqlx = "29";
            } else if (tradeType == 179) {
                bqlx = "30";
            } else if (tradeType == 1799) {
                bqlx = "31";
            } else if (tradeType == 161) {
                tzmb = String.valueOf(QLSpUtils.getInstance().getValue("suitable_xylx"));
            }
        }

        param.put(1290, bqlx);
        param.put(553, tzmb);
        // The first argument is 6 for tradeType 231 and 2 otherwise, the same choice the 0106,
        // 0107 and 0109 calls make.
        generalPresenter.load(tradeType == 231 ? 6 : 2, param, 1, 71);
    }

    /**
     * loginFlag 1 finishes the host with a result. Otherwise tradeType 161 or 231 switches the
     * host to its page at index 1, and any other type leaves the screen as it is. Each cast needs
     * the host to be the named activity class, or it throws ClassCastException.
     */
    public void finishFxcp() {
        if (loginFlag == 1) {
            ((StockShowBaseActivity) getActivity()).finishWithResult();
        } else {
            if (tradeType == 161) {
                ((StockFuncBaseActivity) getActivity()).selectPosition(1);
            } else if (tradeType == 231) {
                ((RzrqFuncBaseActivity) getActivity()).selectFragment(1);
            }


        }
    }

    @OnClick(R2.id.tv_commit)
    public void onClick() {
        checkAndSubmit();
    }

    private void checkAndSubmit() {
        // Only entries with a non-empty set count. Example: with 10 questions and 9 answered, 9 <
        // 10 shows the prompt; with all 10 answered the confirm dialog opens.
        int selected = 0;
        for (Set<Integer> answers : checkedAnswers.values()) {
            if (!answers.isEmpty()) {
                selected++;
            }
        }
        // Every question needs a non-empty entry in checkedAnswers. The zero check also blocks
        // submitting while the questionnaire has no questions.
        if (selected < fxcpBean.questions.size() || selected == 0) {
            showMessage("您还有题目没有选择");

        } else {
            showSubmitDialog();
        }
    }

    private void submitAnswers() {
        // checkedAnswers pairs 0-based question positions with sets of 0-based option indices.
        trade0128Presenter.submitAnswer(fxcpBean, checkedAnswers, tradeType);
    }

    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * 读取传递过来的参数 tradeType 和 islogin_fxcp
     */
    private void readArguments() {
        // Bundle.getInt returns 0 for a missing key, so newInstance leaves loginFlag at 0, and a
        // null bundle leaves both fields at 0.
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("tradeType");
            loginFlag = args.getInt("islogin_fxcp");
            boolean isOpenAI = args.getBoolean("isOpenAI");
        }
    }

    /**
     * Submission runs from the dialog's onCancel callback; onConfirm only dismisses the dialog.
     */
    private void showSubmitDialog() {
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
     * Lists suitableList in a note built with type 3 for tradeType 231 and 1 otherwise. onCancel
     * starts 0107 to carry on with the retest. onConfirm only dismisses, so finishFxcp is not
     * reached on that path.
     */
    private void showLoginDialog() {
        int type = tradeType == 231 ? 3 : 1;
        final LoginDialogUtils dialog = new LoginDialogUtils(context, "", SuitableUtil.buildInvalidNote(mobileApp, suitableList, type), null, true);
        dialog.show();
        dialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {

                dialog.dismiss();
            }

            @Override
            public void onCancel() {//去重新测评

                trade0107Presenter.loadData(tradeType == 231 ? 6 : 2);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLoading();
            }
        });
    }

    /***
     * 重新测评
     */
    public void startRetest() {
        // Starts the chain 0106, then the dialog, then 0107 and 0109, and finally finishFxcp.
        trade0106Presenter.loadData(tradeType == 231 ? 6 : 2);
    }


    /**
     * 新建当前fragment实例
     */
    public static FxcpFragment newInstance(int tradeType) {

        Bundle args = new Bundle();
        args.putInt("tradeType", tradeType);
        FxcpFragment fragment = new FxcpFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 新建当前fragment实例,带参数是否要先登陆，islogin==1直接从登陆界面进入，否则从非登陆界面进入
     */
    public static FxcpFragment newInstanceWithLogin(int tradeType, int islogin) {

        // An islogin value of 1 makes finishFxcp call finishWithResult, which needs a
        // StockShowBaseActivity host.
        Bundle args = new Bundle();
        args.putInt("tradeType", tradeType);
        args.putInt("islogin_fxcp", islogin);
        FxcpFragment fragment = new FxcpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showFxcp(FxcpBean fxcpBean) {
        this.fxcpBean = fxcpBean;
        // Clearing before locking leaves the map holding only the questions that have a
        // preselected answer.
        checkedAnswers.clear();
        lockPreselectedAnswers();
        if (this.fxcpBean.questions.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }


    /**
     * When the ini value SuitableSwitch/suitable is 1, fills a text asset's bracketed placeholders
     * with the account name and number, level, term and variety, and shows the result in a dialog.
     * Otherwise it shows the level, score and expiry date in a plain prompt. In both cases every
     * selection is then cleared and the preselected answers are locked again.
     */
    @Override
    public void showOrderResult(OrderAnserBean result) {
        QlMobileApp mobileApp = QlMobileApp.getInstance();
        MIniFile intents = mobileApp.getMIniFile();
        int isSuitable = intents.readInt("SuitableSwitch", "suitable", 0);
        if (isSuitable == 1) {
            String willBuys = TextContentUtils.readAssetText(context, "民生_ResultAdmit.txt");
            String accountName = "";
            String accountNo = "";
            //判断是普通交易还是融资融券
            if (tradeType == 231) {
                accountName = mobileApp.rzrqAccountInfo.basicInfo.customerName;
                accountNo = mobileApp.rzrqAccountInfo.basicInfo.accountId;
            } else {
                accountName = mobileApp.stockAccountInfo.basicInfo.customerName;
                accountNo = mobileApp.stockAccountInfo.basicInfo.accountId;
            }
            willBuys = willBuys.replace("【客户姓名】", "【" + accountName + "】");
            willBuys = willBuys.replace("【资金账号】", "【" + accountNo + "】");
            willBuys = willBuys.replace("【客户风险等级】", "【" + result.level + "】");
            willBuys = willBuys.replace("【客户期限】", "【" + result.investTerm + "】");
            willBuys = willBuys.replace("【客户投资品种】", "【" + result.investVariety + "】");
            final DialogUtils dialog = new DialogUtils(context, "评估结果告知函", willBuys, null, false);
            dialog.show();
            dialog.setMessageGravity("left|center");
            dialog.setCancelText("重新测评");
            // Only for 161 and 231 does the cancel button, relabelled for retesting, call
            // startRetest.
            if (tradeType == 161 || tradeType == 231) {
                dialog.setClickCallBack(new IClickCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();

                    }


                    @Override
                    public void onCancel() {//去重新测评
                        startRetest();
                    }
                });
            }

        } else {
            String msg = "风险评测成功，\n级别:" + result.level + "。得分:" + result.score + "\n到期日:" + result.expireDate;
            showDialog(getContext(), "提示", msg);
        }
        //成功之后清空数据
        for (int i = 0; i < fxcpBean.questions.size(); i++) {

            fxcpBean.questions.get(i).selectedOptions.clear();

        }
        // Re-locking restores answers from generalRecords, so preselected questions stay answered
        // and disabled after the reset.
        checkedAnswers.clear();
        lockPreselectedAnswers();
        adapter.notifyDataSetChanged();


    }

    @Override
    public void showLoading() {

        dismissProgressDialog();
    }

    @Override
    public void hideLoading() {

        showProgressDialog(context, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trade0124Presenter != null) {
            trade0124Presenter.unregister();
        }
        if (trade0128Presenter != null) {
            trade0128Presenter.unregister();
        }
        if (trade0106Presenter != null) {
            trade0106Presenter.unregister();
        }
        if (trade0107Presenter != null) {
            trade0107Presenter.unregister();
        }
        if (trade0109Presenter != null) {
            trade0109Presenter.unregister();
        }
        if (generalPresenter != null) {
            generalPresenter.unregister();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Unlike onPause, the hidden branch has no null checks, so it relies on initViews having
        // built every presenter. Each time the fragment is shown, the questionnaire is requested
        // again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            trade0124Presenter.register();
            trade0128Presenter.register();
            trade0106Presenter.register();
            trade0107Presenter.register();
            trade0109Presenter.register();
            generalPresenter.register();
            trade0124Presenter.queryQuestionnaire(tradeType);
        } else {
            trade0124Presenter.unregister();
            trade0128Presenter.unregister();
            trade0106Presenter.unregister();
            trade0107Presenter.unregister();
            trade0109Presenter.unregister();
            generalPresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        // Skips registration while hidden; onHiddenChanged registers and queries once the fragment
        // is shown.
        super.onResume();
        if (!isHidden()) {
            trade0124Presenter.register();
            trade0128Presenter.register();
            trade0106Presenter.register();
            trade0107Presenter.register();
            trade0109Presenter.register();
            generalPresenter.register();
            trade0124Presenter.queryQuestionnaire(tradeType);
        }
    }

    /**
     * Caches a recycled row's answer container and question text so that getView avoids
     * findViewById on reuse.
     */
    private final class ViewHolder {
        public LinearLayout answerLayout;
        public TextView questionText;
    }

    /**
     * Reads fxcpBean on every call, so after a selection change notifyDataSetChanged is enough to
     * redraw.
     */
    private class FXCPAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fxcpBean.questions == null ? 0 : fxcpBean.questions.size();
        }

        @Override
        public Object getItem(int position) {
            return fxcpBean.questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Answer rows are rebuilt on every call: the container is emptied, one row is inflated per
         * answer with a listener bound to (position, j), and then each row's text and icon are set
         * from the question's selectedOptions and enabled flag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ql_item_fxcp, parent, false);
                holder = new ViewHolder();
                holder.answerLayout = (LinearLayout) convertView.findViewById(R.id.ll_fund_item);
                holder.questionText = (TextView) convertView.findViewById(R.id.tv_fund_question);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Without this, a recycled row would keep the previous question's answer rows.
            holder.answerLayout.removeAllViews();
            LinearLayout layout;
            for (int j = 0; j < fxcpBean.questions.get(position).answers.size(); j++) {
                layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ql_item_fxcp_question, parent, false);
                layout.setOnClickListener(new QuestItemClickLisenter(position, j));
                holder.answerLayout.addView(layout);

            }

            holder.questionText.setText((position + 1) + "、 " + fxcpBean.questions.get(position).hint);

            for (int j = 0; j < fxcpBean.questions.get(position).answers.size(); j++) {

                View v = holder.answerLayout.getChildAt(j);
                if (v instanceof LinearLayout) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_fund_question_answer);
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_fund_question_answer);
                    textView.setText(fxcpBean.questions.get(position).answers.get(j).text);
                    // Any title other than "1" gets single-choice icons.
                    String check = fxcpBean.questions.get(position).title;// checkBox=1,radioButton=0
                    if (fxcpBean.questions.get(position).selectedOptions.contains(j)) {
                        imageView.setImageResource(TextUtils.equals(check, "1") ? R.mipmap.mgkh_radio_multiple_check : R.mipmap.mgkh_radio_check);
                    } else {
                        imageView.setImageResource(TextUtils.equals(check, "1") ? R.mipmap.mgkh_radio_multiple_uncheck_unable : R.mipmap.mgkh_radio_uncheck_unable);
                    }

                    // A disabled question shows its unselected options with a separate icon, while
                    // its selected option keeps the checked icon set above.
                    if (!fxcpBean.questions.get(position).enabled) {//表示禁用
                        if (!fxcpBean.questions.get(position).selectedOptions.contains(j)) {//未选择
                            imageView.setImageResource(R.mipmap.mgkh_radio_uncheck_unuser);
                        }

                    }

                }

            }

            return convertView;
        }

    }

    /**
     * Bound to one answer row: position is the 0-based question and checkedId is the 0-based
     * option index.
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
            // Questions that have a preselected answer in generalRecords ignore taps.
            if (getPreselectedOption(position) > 0) {
                return;
            }
            L.log(TAG, "QuestItemClickLisenter:position:" + position + "checkedId" + checkedId);

            // title "1" toggles the option (multiple choice). Any other value replaces the
            // selection with this one option.
            if (fxcpBean.questions.get(position).title.equals("1")) {
                // Example: a title "1" question holding {0, 2} becomes {0} after a tap on option
                // 2, while a single-choice question holding {1} becomes {3} after a tap on option
                // 3.
                if (fxcpBean.questions.get(position).selectedOptions.contains(checkedId)) {
                    fxcpBean.questions.get(position).selectedOptions.remove(checkedId);
                } else {
                    fxcpBean.questions.get(position).selectedOptions.add(checkedId);
                }
            } else {
                fxcpBean.questions.get(position).selectedOptions.clear();
                fxcpBean.questions.get(position).selectedOptions.add(checkedId);
            }
            // Whether or not the key exists, the entry ends up pointing at this question's
            // selectedOptions. A multiple-choice question whose options are all unticked again
            // holds an empty set and does not count as answered.
            boolean flag = false;
            Set set = checkedAnswers.keySet();
            for (Object s : set) {
                if ((int) s == position) {
                    flag = true;
                    checkedAnswers.remove(position);
                    checkedAnswers.put(position, fxcpBean.questions.get(position).selectedOptions);
                    break;
                }
            }
            if (!flag) {
                checkedAnswers.put(position, fxcpBean.questions.get(position).selectedOptions);
            }
            // Redraws every row so the icons reflect the new selection.
            adapter.notifyDataSetChanged();

        }
    }
}
