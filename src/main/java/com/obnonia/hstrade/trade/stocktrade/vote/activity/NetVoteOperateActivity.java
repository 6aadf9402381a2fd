/*
 * Shows the proposals of one shareholder meeting, takes an agree/disagree/abstain choice or a
 * cumulative amount for each row, submits the filled rows and writes the returned results back
 * into the list. initData reads the meeting's VoteBean from the intent and builds the list with
 * its header, footer and adapter. Each onResume registers both presenters and asks
 * trade0584Presenter for the rows, which arrive in showVoteList. Choices and amounts are stored
 * straight on the VoteBean objects in voteList, which the adapter, the click listeners,
 * collectSelectedVotes and showResult all share. The commit button sends the collected rows to
 * trade0359Presenter, and its answer comes back through showResult. Every horizontal scroll view,
 * from the header and from each inflated row, is added to scrollViews so rows can follow one
 * shared offset.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.presenter.Trade0359Presenter;
import com.obnonia.hstrade.trade.stocktrade.vote.presenter.Trade0584Presenter;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0359View;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0584View;
import com.obnonia.hstrade.trade.stocktrade.vote.widget.LinkHorizontalScrollView;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenters report back through the two view interfaces: showVoteList, showResult,
 * showLoading, hideLoading and showError.
 */
public class NetVoteOperateActivity extends TradeBaseActivity implements ITrade0584View, ITrade0359View {

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.listview)
    ListView mListView;

    @BindView(R2.id.iv_back)
    ImageView iv_back;

    /**
     * Both presenters are created in initData; onResume calls them without a null check, so
     * initData must run before the first onResume.
     */
    private Trade0584Presenter trade0584Presenter = null;
    private Trade0359Presenter trade0359Presenter = null;

    private VoteAdapter voteAdapter;

    /**
     * Replaced as a whole by showVoteList; the adapter reads it on every call, and it starts empty
     * so getCount returns 0 until data arrives.
     */
    private List<VoteBean> voteList;

    /**
     * Copied from selectedVote.marketType during initData and passed with every submission.
     */
    private int meetingId;

    /**
     * scrollOtherViews skips this view when it moves the others.
     */
    public HorizontalScrollView headerScrollView;

    /**
     * Entries are added in registration order and never removed, so the list grows by one for each
     * row view the adapter inflates.
     */
    protected List<LinkHorizontalScrollView> scrollViews = new ArrayList<LinkHorizontalScrollView>();

    /**
     * Positions in voteList of the cumulative rows taken by the last collectSelectedVotes;
     * showResult uses them to decide which rows get a result.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();
    private VoteBean selectedVote;


    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // initData calls harmless.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        iv_back.setVisibility(View.VISIBLE);

        // Default bean, so a missing or wrongly typed intent extra still leaves a non-null
        // selectedVote for the title and meetingId.
        selectedVote = new VoteBean();
        voteList = new ArrayList<>();
        readVoteFromIntent();
        meetingId = selectedVote.marketType;
        tv_title.setText(selectedVote.title);
        trade0584Presenter = new Trade0584Presenter(this);
        trade0359Presenter = new Trade0359Presenter(this);
        // The header reuses the row layout; its scroll view is registered before any row, so later
        // rows copy its offset.
        View view = LayoutInflater.from(context).inflate(R.layout.ql_item_vote, null);

        mListView.addHeaderView(view);
        RelativeLayout layout = new RelativeLayout(context);
        // Adds 200dp of empty space below the last row.
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(context,200.0F)));
        mListView.addFooterView(layout);
        mListView.setFastScrollEnabled(false);
        HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.hs_horizontalScrollview);
        registerScrollView((LinkHorizontalScrollView)scrollView);
        voteAdapter = new VoteAdapter();
        mListView.setAdapter(voteAdapter);
    }

    private void readVoteFromIntent() {
        if (getIntent() != null){
            // instanceof is false for null, so an absent extra keeps the default bean.
            if (getIntent().getSerializableExtra("voteBean") instanceof VoteBean){
                selectedVote = (VoteBean) getIntent().getSerializableExtra("voteBean");
            }
        }
    }

    @OnClick({R2.id.iv_back, R2.id.btn_reset, R2.id.btn_commit})
    public void onClick(View v) {
        int id = v.getId();
        // Reset does not clear any choice; like back, it hides the keyboard and closes the screen.
        if (id == R.id.iv_back || id == R.id.btn_reset) {
            hideKeyboard(context);
            finish();
        } else if (id == R.id.btn_commit) {
            submitSelectedVotes();
        }
    }

    /**
     * iv_back is also bound here, so one back tap runs onClick(View) and then this method, calling
     * finish twice.
     */
    @OnClick(R2.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only type 1 is handled: code 107 shows a timeout dialog, 202 and 205 close the screen, and
     * any other code or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent disconnectEvent){
        int exchangeStatus = disconnectEvent.getType();
        int eventType = disconnectEvent.getCode();
        switch (exchangeStatus){
            case 1:
                switch (eventType) {
                    case 107:
                        showDialog(context, "提示",
                                context.getString(R.string.trade_timeout_msg));
                        break;
                    case 202:
                    case 205:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Presenters listen only while the screen is in front; onResume registers them again.
        super.onPause();
        if(null != trade0584Presenter){
            trade0584Presenter.unregister();
        }
        if(null != trade0359Presenter){
            trade0359Presenter.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trade0584Presenter.register();
        trade0359Presenter.register();
        // Every resume queries the list again, and showVoteList then replaces voteList with
        // whatever the presenter returns.
        trade0584Presenter.queryVote(selectedVote);
    }

    private void submitVotes(List<VoteBean> list) {
        trade0359Presenter.submitVoteList(list,meetingId);
    }

    /**
     * Appends the rows ready to submit to list and returns whether there were any; otherwise it
     * shows a prompt. Group rows (".00") are never submitted. An ordinary row needs a choice, a
     * cumulative row needs an amount, and other types are skipped. Every row needs a non-null
     * voteType and proposalNo, or equals/contains throws.
     */
    private boolean collectSelectedVotes(List<VoteBean> list){
        // Cleared first so the indexes describe only this collection. Example: rows 1.00 (group),
        // 1.01 with choice 1 and 1.02 with none give a list holding only 1.01. Ordinary rows never
        // enter selectedIndexes.
        selectedIndexes.clear();
        int projectLength = voteList.size();
        for (int i = 0; i < projectLength; i++) {
            if (voteList.get(i).voteType.equals("普通投票")) {
                if (!voteList.get(i).proposalNo.contains(".00")){
                    if (!TextUtils.isEmpty(voteList.get(i).choice)) {
                        list.add(voteList.get(i));
                    }
                }
            } else if (voteList.get(i).voteType.equals("累计投票") ) {
                if (!voteList.get(i).proposalNo.contains(".00")){
                    if (!TextUtils.isEmpty(voteList.get(i).amount)) {
                        list.add(voteList.get(i));
                        selectedIndexes.add(i);
                    }
                }
            }
        }
        if(list.size() > 0){
            return true;
        }else{
            showDialog(context,"提示","请选择投票");
            return false;
        }
    }

    private void submitSelectedVotes() {
        // A new list on each tap, so rows from an earlier submission never pile up.
        List<VoteBean> list = new ArrayList<>();
        if(collectSelectedVotes(list)){
            submitVotes(list);
        }
    }

    @Override
    public void showVoteList(List<VoteBean> list) {
        voteList = list;
        // An empty answer still replaces voteList but skips notifyDataSetChanged.
        if (voteList.size() > 0){
            voteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(this,"");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showDialog(context,"提示",errorMsg);
    }

    /**
     * Each returned row is matched to the first vote whose index equals its field 1185, and
     * field 559 becomes that vote's result. Unmatched rows change nothing. When the first vote is
     * "累计投票", only positions listed in selectedIndexes take a result.
     */
    @Override
    public void showResult(MDBFNew mdbfNew) {
        // The cursor is then placed on row i before each read.
        mdbfNew.moveToFirst();
        int lines = mdbfNew.getRowCount();
        for (int i = 0; i < lines; i++) {
            mdbfNew.moveToRow(i);
            for (int j = 0; j < voteList.size(); j++) {
                if(TextUtils.equals(voteList.get(j).index,mdbfNew.getString(1185))){
                    // Example: with selectedIndexes [2, 4], a returned row matching vote 3 leaves
                    // that vote's result unchanged.
                    if (voteList.get(0).voteType.equals("累计投票")) {
                        for (int index = 0; index < selectedIndexes.size(); index++) {
                            if (selectedIndexes.get(index) == j){
                                voteList.get(j).result = mdbfNew.getString(559);
                            }
                        }
                    }else {
                        voteList.get(j).result = mdbfNew.getString(559);
                    }
                    break;
                }
            }
        }
        // The list is refreshed only when rows came back, but the report prompt is shown every
        // time.
        if (lines > 0){
            voteAdapter.notifyDataSetChanged();
        }

        showDialog(context,"提示","请在报表中查看投票结果");
    }

    /**
     * Serves voteList directly; the ListView places the header and footer around these positions.
     */
    private class VoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return voteList.size();
        }

        @Override
        public Object getItem(int position) {
            return voteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Standard holder reuse. Each newly inflated row registers its scroll view, so it
            // starts at the offset of the last registered one.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ql_item_vote, null);
                holder = new ViewHolder(convertView);
                registerScrollView((LinkHorizontalScrollView) convertView
                        .findViewById(R.id.hs_horizontalScrollview));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mettingId.setText(voteList.get(position).meetingCode);
            holder.stockCode.setText(voteList.get(position).stockCode);
            holder.projectId.setText(voteList.get(position).proposalNo);
            holder.projectName.setText(voteList.get(position).proposalName);
            holder.resultText.setText(voteList.get(position).result);
            // Results longer than 10 characters are drawn at 12sp, others at the layout's size.
            holder.resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultResultTextSize);
            // setTextSize(12) is in sp, while the reset above restores the layout's size in
            // pixels.
            if (voteList.get(position).result != null){
                if (voteList.get(position).result.length() > 10){
                    holder.resultText.setTextSize(12);
                }
            }
            // The proposal name is always drawn at 12sp, whatever the layout says.
            holder.projectName.setTextSize(12);
            holder.projectTypeName.setText(voteList.get(position).voteType);

            updateRowVisibility(holder,position);

            // Listeners are recreated on each bind so a recycled view acts on its current
            // position.
            if (voteList.get(position).voteType.equals("普通投票")) {
                holder.agreeButton.setOnClickListener(new VoteTypeClickListener(position));
                holder.disagreeButton.setOnClickListener(new VoteTypeClickListener(position));
                holder.abandonButton.setOnClickListener(new VoteTypeClickListener(position));

                // Choices 1, 2 and 3 check agree, disagree and abstain. Any other non-empty value
                // leaves the icons as the recycled view last showed them.
                if (!TextUtils.isEmpty(voteList.get(position).choice)) {
                    if (voteList.get(position).choice.equals("1")) {
                        holder.agreeIcon.setImageResource(R.mipmap.mgkh_radio_check);
                        holder.disagreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                        holder.abandonIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                    } else if (voteList.get(position).choice.equals("2")) {
                        holder.agreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                        holder.disagreeIcon.setImageResource(R.mipmap.mgkh_radio_check);
                        holder.abandonIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                    } else if (voteList.get(position).choice.equals("3")) {
                        holder.agreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                        holder.disagreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                        holder.abandonIcon.setImageResource(R.mipmap.mgkh_radio_check);
                    }
                } else {
                    holder.agreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                    holder.disagreeIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                    holder.abandonIcon.setImageResource(R.mipmap.mgkh_radio_uncheck_unable);
                }
            }

            if (voteList.get(position).voteType.equals("普通投票")) {
                // A group row (".00") sets its choice for every row that shares its integer part,
                // hence the "全部" labels.
                if (voteList.get(position).proposalNo.contains(".00")){
                    holder.agreeText.setText("全部赞同");
                    holder.disagreeText.setText("全部反对");
                    holder.abandonText.setText("全部弃权");
                }else {
                    holder.agreeText.setText("赞同");
                    holder.disagreeText.setText("反对");
                    holder.abandonText.setText("弃权");
                }
            }


            VoteBean voteBean = voteList.get(position);
            ViewHolder currentHolder = holder;
            // The tag must be set before setText below. The watchers read the bean from the tag
            // when the text changes, so the amount goes to the row now bound.
            holder.amountInput.setTag(voteBean);
            // A watcher is added on every bind. On a recycled EditText they pile up, but all of
            // them write to the bean in the current tag.
            holder.amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((VoteBean) currentHolder.amountInput.getTag()).amount = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // setText fires the watchers, so an empty or null amount is stored back as "".
            if (!TextUtils.isEmpty(voteBean.amount)) {
                holder.amountInput.setText(voteBean.amount);
            } else {
                holder.amountInput.setText("");
            }


            return convertView;
        }

        /**
         * Visibility is left untouched when proposalNo or meetingCode is empty, and for types other
         * than the two known ones. Such rows keep whatever the recycled view last showed.
         */
        private void updateRowVisibility(ViewHolder holder, int position) {
            if (TextUtils.isEmpty(voteList.get(position).proposalNo) || TextUtils.isEmpty(voteList.get(position).meetingCode)) {
                return;
            }
            if (voteList.get(position).voteType.equals("普通投票"))  {
                holder.actionText.setVisibility(View.GONE);
                holder.amountLayout.setVisibility(View.GONE);
                holder.radioLayout.setVisibility(View.VISIBLE);
            } else if (voteList.get(position).voteType.equals("累计投票")) {

                // A cumulative group row shows only the number of seats ("应选人数" plus electCount),
                // with no input and no buttons.
                if(voteList.get(position).proposalNo.contains(".00") ){
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("应选人数"+voteList.get(position).electCount);
                    holder.amountLayout.setVisibility(View.GONE);
                    holder.radioLayout.setVisibility(View.GONE);
                }else {
                    holder.actionText.setVisibility(View.GONE);
                    holder.amountLayout.setVisibility(View.VISIBLE);
                    holder.radioLayout.setVisibility(View.GONE);
                }
            }
        }

        private class VoteTypeClickListener implements View.OnClickListener {
            /**
             * Fixed when the row is bound; getView rebinds it each time the row is drawn.
             */
            int position;

            public VoteTypeClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                VoteBean voteBean = voteList.get(position);

                int id = v.getId();
                // Single items are locked once a choice has been made on a ".00" group row
                if (voteBean.proposalNo.contains(".00") || !hasBulkVote()){
                    if (id == R.id.ll_vote_agree) {
                        voteBean.choice = "1";
                    } else if (id == R.id.ll_vote_disagree) {
                        voteBean.choice = "2";
                    } else if (id == R.id.ll_vote_abondon) {
                        voteBean.choice = "3";
                    }

                    // Only an ordinary group row spreads its choice; a single row changes only
                    // itself.
                    if (voteBean.voteType.equals("普通投票") && voteBean.proposalNo.contains(".00")) {
                        applyVoteToSiblings(position, voteBean.choice);
                    }
                    // The whole list is redrawn so that rows updated by applyVoteToSiblings show
                    // their new icons.
                    voteAdapter.notifyDataSetChanged();
                }
            }

        }

        /**
         * Looks up each row's views once per inflated view and keeps them in the view's tag.
         */
        public final class ViewHolder {
            public TextView mettingId;
            public TextView stockCode;
            public TextView projectId;
            public TextView projectName;
            public TextView projectTypeName;
            public TextView actionText;
            public TextView resultText;
            public float defaultResultTextSize;

            public ImageView agreeIcon;
            public ImageView disagreeIcon;
            public ImageView abandonIcon;

            public TextView agreeText;
            public TextView disagreeText;
            public TextView abandonText;

            public EditText amountInput;
            public RelativeLayout amountLayout;
            public LinearLayout radioLayout;

            public LinearLayout agreeButton;
            public LinearLayout disagreeButton;
            public LinearLayout abandonButton;

            public ViewHolder(View convertView) {
                mettingId = (TextView) convertView.findViewById(R.id.tv_vote_metting_id);
                stockCode = (TextView) convertView.findViewById(R.id.tv_vote_stockcode);
                projectId = (TextView) convertView.findViewById(R.id.tv_vote_projectID);
                projectName = (TextView) convertView.findViewById(R.id.tv_vote_projectName);
                projectTypeName = (TextView) convertView.findViewById(R.id.tv_vote_projectTypeName);
                actionText = (TextView) convertView.findViewById(R.id.tv_vote_action);
                LinearLayout actionLayout = (LinearLayout)convertView.findViewById(R.id.ll_vote_action);

                resultText = (TextView) convertView.findViewById(R.id.tv_vote_result);
                // Read once at inflation, before any change, so every later bind can restore the
                // layout's size in pixels.
                defaultResultTextSize = resultText.getTextSize();

                amountInput =(EditText) convertView.findViewById(R.id.et_vote_amount);
                amountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_vote_amount);
                radioLayout = (LinearLayout) convertView.findViewById(R.id.ll_vote_radiobutton);

                agreeText = (TextView) convertView.findViewById(R.id.tv_agree);
                disagreeText = (TextView) convertView.findViewById(R.id.tv_disagree);
                abandonText = (TextView) convertView.findViewById(R.id.tv_abondon);

                agreeIcon = (ImageView) convertView.findViewById(R.id.iv_agree);
                disagreeIcon = (ImageView) convertView.findViewById(R.id.iv_disagree);
                abandonIcon = (ImageView) convertView.findViewById(R.id.iv_abondon);
                agreeButton = (LinearLayout) convertView.findViewById(R.id.ll_vote_agree);
                disagreeButton = (LinearLayout) convertView.findViewById(R.id.ll_vote_disagree);
                abandonButton = (LinearLayout) convertView.findViewById(R.id.ll_vote_abondon);
            }
        }
    }

    /**
     * Example: "12.01" gives "12". An empty id, "12" or "1.2.3" gives "", because only ids with
     * exactly one dot are split.
     */
    private String getIntegerPart(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        String[] parts = projectId.split("\\.");
        if (parts.length == 2) {
            return parts[0];
        }
        return "";
    }

    // Copies the choice of a group row to the other rows sharing its integer part
    private void applyVoteToSiblings(int positiotn, String p) {
        // Example: group 3.00 with choice "2" sets "2" on 3.01 and 3.02 but not on 4.01. The group
        // row is skipped because its id matches exactly, and rows of any vote type with the same
        // integer part are changed.
        String projectId = voteList.get(positiotn).proposalNo;
        int projectLength = voteList.size();
        for (int i = 0; i < projectLength; i++) {
            String integerPart = getIntegerPart(voteList.get(i).proposalNo);
            if (integerPart.equals(getIntegerPart(projectId))) {
                if (!voteList.get(i).proposalNo.equals(projectId)) {
                    voteList.get(i).choice = p;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_vote_operate;
    }

    /**
     * True if any ordinary group row holds choice 1, 2 or 3. A null choice or voteType just fails
     * to match, but every row visited needs a non-null proposalNo.
     */
    private boolean hasBulkVote() {
        boolean hasBulkVote = false;
        for(VoteBean voteBean : voteList){
            if (TextUtils.equals(voteBean.voteType,"普通投票") && voteBean.proposalNo.contains(".00")){
                if (TextUtils.equals(voteBean.choice,"1") || TextUtils.equals(voteBean.choice,"2") || TextUtils.equals(voteBean.choice,"3")){
                    hasBulkVote = true;
                }
            }
        }
        return hasBulkVote;
    }

    /**
     * Smooth-scrolls every registered view except headerScrollView to (l, t); oldl and oldt are
     * not used.
     */
    public void scrollOtherViews(int l, int t, int oldl, int oldt) {
        for (LinkHorizontalScrollView scrollView : scrollViews) {
            if (headerScrollView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }

    // New rows start at the horizontal offset of the last registered row
    public void registerScrollView(LinkHorizontalScrollView scrollView) {
        // With no registered view, as for the header, there is no offset to copy.
        if (scrollViews.isEmpty() == false) {
            int oldX = scrollViews.get(scrollViews.size() - 1).getScrollX();
            if (oldX != 0) {
                // Offset 0 needs no scroll. Otherwise the scroll is posted to the list so it runs
                // on the UI thread after the current bind returns.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(oldX, 0);
                    }
                });
            }
        }
        // Added last, so the next registration copies its offset from this view.
        scrollViews.add(scrollView);
    }
}
