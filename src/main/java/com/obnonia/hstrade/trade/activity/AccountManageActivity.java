/*
 * Account selection screen that lists saved stock accounts in an expandable list and returns the
 * chosen account's name to the caller. initData wires clicks, applies visibility from the
 * launching page code and creates the lists. Each onResume reloads saved accounts from
 * AccountSPUtils through AccountTool and rebuilds the adapter. Tapping a group either reports that
 * the logged-in account is already active or finishes with that account's name as a result extra.
 * The page code in fromPage decides which sections show, and a value of 11 suppresses both listing
 * and selection.
 */
package com.obnonia.hstrade.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.AccountSPUtils;
import com.obnonia.hstrade.common.utils.AccountTool;
import com.obnonia.hstrade.common.widget.CustomExpandableListView;
import com.obnonia.hstrade.trade.adapter.ELsitViewAdapter;
import com.obnonia.hstrade.trade.bean.Account;
import com.obnonia.hstrade.trade.bean.Shares;
import com.obnonia.hstrade.trade.presenter.AccountManagerPresenter;
import com.obnonia.hstrade.trade.view.ILoginManagerView;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 账户管理页面
 */
public class AccountManageActivity extends TradeBaseActivity implements
        View.OnClickListener, ILoginManagerView {


    //返回
    @BindView(R2.id.iv_back)
    ImageView mTvBack;
    //标题
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R2.id.iv_search)
    ImageView ivSearch;

    //期权大块
    @BindView(R2.id.layout_qq_block)
    LinearLayout mLlOptionBlock;
    //股票大块
    @BindView(R2.id.layout_gp_block)
    LinearLayout mLlStockBlock;
    //融资融券大块
    @BindView(R2.id.layout_rzrq_block)
    LinearLayout mLlRzrqBlock;

    //期权
    @BindView(R2.id.layout_qq)
    LinearLayout mLlOption;
    //股票
    @BindView(R2.id.layout_gp)
    LinearLayout mLlStock;
    //融资融券
    @BindView(R2.id.layout_rzrq)
    LinearLayout mLlRzrq;

    //期权链表
    @BindView(R2.id.elv_qq)
    CustomExpandableListView mElvOption;
    //股票链表
    @BindView(R2.id.elv_gp)
    CustomExpandableListView mElvStock;
    //融资融券链表
    @BindView(R2.id.elv_rzrq)
    CustomExpandableListView mElvRzrq;


    @BindView(R2.id.tv_account_add)
    TextView mTvOptionAccountAdd;
    @BindView(R2.id.tv_account_delect)
    TextView mTvOptionAccountDelete;
    @BindView(R2.id.tv_account_gp_add)
    TextView mTvStockAccountAdd;
    @BindView(R2.id.tv_account_gp_delect)
    TextView mTvStockAccountDelete;
    @BindView(R2.id.tv_account_rzrq_add)
    TextView mTvRzrqAccountAdd;
    @BindView(R2.id.tv_account_rzrq_delect)
    TextView mTvRzrqAccountDelete;
    /**
     * Read from the "from_which_page_account" extra; -1 when absent. A value of 11 stops
     * addAccount from adding and makes group clicks do nothing.
     */
    private int fromPage = -1;//来自哪个页面
    private List<Account> optionAccounts;// 期权账号列表
    private List<Account> stockAccounts;//股票账号列表
    /**
     * Storage keys of every slot found on the last load, highest index first; rebuilt on each
     * load, including slots addAccount then filters out.
     */
    private List<String> stockAccountKeys;
    private List<List<String>> optionShares;//期权股份列表
    /**
     * Kept parallel to stockAccounts by addAccount: entry i holds the share codes of account i.
     */
    private List<List<String>> stockShares;//股票股份列表
    public AccountSPUtils accountSpUtils;
    public Gson gson = new Gson();
    /**
     * Reused as scratch by loadSavedAccounts; after a load it holds the last slot read, which is
     * the lowest index found.
     */
    Account account = new Account();//当前要显示的账户信息


    /*****************************************************************************************************************/

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_account_manage;
    }

    /**
     * applyBlockVisibility must run before any list is loaded, because it sets fromPage, which
     * addAccount checks. The lists are created here; loadSavedAccounts returns early while they are null.
     */
    @Override
    protected void initData() {

       bindClickListeners();
       applyBlockVisibility();
        //初始化Presenter
        new AccountManagerPresenter();
        //初始化数据
        mTvTitle.setText("账户选择");

        optionAccounts = new ArrayList<Account>();
        optionShares = new ArrayList<List<String>>();
        stockAccounts = new ArrayList<Account>();
        stockShares = new ArrayList<List<String>>();
        // Obtained last, but loadSavedAccounts first runs from onResume, after initData has
        // completed.
        accountSpUtils = AccountSPUtils.getInstance();
    }


    @Override
    protected void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow id has a branch; other views passed this listener in
        // bindClickListeners match nothing here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    /**
     * 加载股票账户列表
     *
     */
    private void loadSavedAccounts() { //获取数据

        // Returns before touching anything while the collections do not exist yet.
        if (stockAccounts == null || stockShares == null) {
            return;
        }
        // Clearing first keeps repeated resumes from appending duplicates.
        stockAccounts.clear();
        stockShares.clear();
        stockAccountKeys = new ArrayList<>();
        // 已保存的股票帐号列表
        for (int i = qlMobileApp.COUNTGP + 1; i >= 0; i--) {

            // The slot is read once to test and once to keep; its key is recorded as soon as it
            // exists.
            if(AccountTool.loadAccount(gson,accountSpUtils,"GP_Account" + i)!=null){
                account= AccountTool.loadAccount(gson,accountSpUtils,"GP_Account"+i);
                stockAccountKeys.add("GP_Account" + i);
                if (account != null) {
                    // Only each holding's code is kept, in the account's own order.
                    List<String> list = new ArrayList<String>();
                    for (Shares bean : account.lst) {
                        list.add(bean.code);
                    }
                    addAccount(account, list, false);
                }
            }
        }



        // 股票
        mElvStock.setAdapter(new ELsitViewAdapter(
                context, stockAccounts, stockShares, qlMobileApp.isTradeStockLogin, 1));
        // Nulling the indicator and divider removes the default group arrow and row separator.
        mElvStock.setGroupIndicator(null);
        mElvStock.setDivider(null);
        // Group 0 is expanded only when logged in, matching the click handler's treatment of
        // position 0 as the logged-in account.
        if (qlMobileApp.isTradeStockLogin) {
            mElvStock.expandGroup(0);
        }


        mElvStock.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so groups never expand or collapse on tap;
                // with fromPage 11 nothing else happens.
                if (fromPage == 11) {
                    return true;
                }
                // With COUNTGP at 0, clicks are consumed with no action. Position 0 while logged
                // in only shows a toast; any other position, or position 0 when logged out,
                // returns that account. For example, when logged in, tapping position 2 finishes
                // with stockAccounts.get(2).accName.
                if ( qlMobileApp.COUNTGP != 0) {
                    if (groupPosition == 0) {
                        if (qlMobileApp.isTradeStockLogin) {
                            showToast("该账号已登陆");
                        } else {
                            finishWithAccount(stockAccounts.get(groupPosition).accName);
                        }
                    } else {
                        finishWithAccount(stockAccounts.get(groupPosition).accName);
                    }
                }
                return true;
            }
        });

    }

    /**
     * The caller sees result code 0x241, with "from_which_page" set to 3 and the chosen name under
     * "account_gp_zjzh".
     */
    private void finishWithAccount(String accountStock) {
        final Intent intent = new Intent();
        intent.putExtra("from_which_page", 3);
        intent.putExtra("account_gp_zjzh", accountStock);
        this.setResult(0x241, intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume rebuilds the list and adapter from storage, so saved accounts
        // changed while this screen was paused show up.
        loadSavedAccounts();
    }

    /**
     * 根据来源页面，显示不同内容
     */
    private void applyBlockVisibility() {

        mTvBack.setVisibility(View.VISIBLE);
        // Codes other than 0, 14 and 15, including the -1 default, leave every section as the
        // layout declares it.
        fromPage = getIntent().getIntExtra("from_which_page_account", -1);
        switch (fromPage) {
            // Code 0 shows the three inner sections but leaves the outer blocks untouched. Codes
            // 14 and 15 keep only the stock or margin outer block and hide all three inner
            // sections.
            case 0:
                mLlOption.setVisibility(View.VISIBLE);
                mLlStock.setVisibility(View.VISIBLE);
                mLlRzrq.setVisibility(View.VISIBLE);

                break;
            case 14:
                mLlOptionBlock.setVisibility(View.GONE);
                mLlStockBlock.setVisibility(View.VISIBLE);
                mLlRzrqBlock.setVisibility(View.GONE);

                mLlOption.setVisibility(View.GONE);
                mLlStock.setVisibility(View.GONE);
                mLlRzrq.setVisibility(View.GONE);

                break;
            case 15:
                mLlOptionBlock.setVisibility(View.GONE);
                mLlStockBlock.setVisibility(View.GONE);
                mLlRzrqBlock.setVisibility(View.VISIBLE);

                mLlOption.setVisibility(View.GONE);
                mLlStock.setVisibility(View.GONE);
                mLlRzrq.setVisibility(View.GONE);

                break;
            default:
                break;
        }

    }

    /**
     * 加入账户列表
     */
    private void addAccount(Account info, List<String> list, boolean isOption) {

        // When fromPage is 11 nothing is added, so the list stays empty even though the keys are
        // still collected.
        boolean viewResults = fromPage != 11;

        if (viewResults) {
            // isOption picks which pair of parallel lists receives the account and its codes, so
            // each pair grows in step.
            if (isOption) {
                optionAccounts.add(info);
                optionShares.add(list);
            } else {
                stockAccounts.add(info);
                stockShares.add(list);
            }
        }
    }

    /**
     * 点击事件绑定
     */
    private void bindClickListeners() {
        // All seven views route to this activity's onClick.
        mTvBack.setOnClickListener(this);
        mTvOptionAccountAdd.setOnClickListener(this);
        mTvOptionAccountDelete.setOnClickListener(this);
        mTvStockAccountAdd.setOnClickListener(this);
        mTvStockAccountDelete.setOnClickListener(this);
        mTvRzrqAccountAdd.setOnClickListener(this);
        mTvRzrqAccountDelete.setOnClickListener(this);
    }


}
