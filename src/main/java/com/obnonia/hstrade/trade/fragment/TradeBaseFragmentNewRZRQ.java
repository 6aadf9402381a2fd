/*
 * Builds a trading home screen: a five-cell quick-trade grid, a two-cell grid for IPO subscription
 * and bank transfer, a grouped side menu read from configuration, and an account summary of total
 * assets, market value, profit and available funds. Subclasses supply tradeType through
 * loadTradeType and extra views through initDataViews, and initViews builds the adapters from
 * tradeType and wires the click handlers. Most taps first pass ensureLoggedIn, which opens the
 * login screen when the rzrq session is not logged in. updateAccountData fills the summary from a
 * response record and keeps a raw and a short string per value, so taps can switch between them
 * and the eye label can mask them all.
 */
package com.obnonia.hstrade.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.login.LoginForMSRZRQActivity;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.rzrqtrade.activity.RzrqFuncBaseActivity;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RZRQTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must set tradeType in loadTradeType, because initViews calls it and stops building
 * the grids while tradeType is still null. gridList needs at least eight entries, because indices
 * 6 and 7 are read directly.
 */
public abstract class TradeBaseFragmentNewRZRQ extends TradeBaseFragment implements View.OnClickListener {
	private static final String TAG10 = TradeBaseFragmentNew.class.getSimpleName();

	@BindView(R.id.listview)
	MyListView listView;
	@BindView(R.id.tv_available)
	TextView mTvAvaiable;
	protected TradeTypeBean tradeType;
	@BindView(R.id.rv_grid)
	ExpandGridView mRvGrid;
	@BindView(R.id.rv_field)
	ExpandGridView mRvField;
	@BindView(R.id.tv_stockhold_money)
	TextView mTvAllMarketMoney;//总市值
	@BindView(R.id.tv_assets_money)
	TextView mTvAllMoney;
	@BindView(R.id.tv_profit_loss)
	TextView mTvAllYinKui;
	@BindView(R.id.btn_unLogin)
	public Button mBtnUnlogin;
	@BindView(R.id.tv_show_money)
	TextView mTvAllMoneyName;
	/**
	 * Set by subclasses and used for trade-type events from the quick grid and for logout, so it
	 * must be non-null before those taps.
	 */
	protected StockTradePresenter<? extends TradeBaseFragmentNewRZRQ> presenter = null;
	/**
	 * fieldAdapter stays null when tradeType is null; onEvent checks for that before refreshing.
	 */
	private Adapter<TradeTypeBean.TradeTypeUIGridBean> fieldAdapter = null;
	private Adapter<TradeTypeBean.TradeTypeUIGridBean> gridAdapter = null;
	MyAdapter listAdapter;

	/**
	 * 快捷交易的监听
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!ensureLoggedIn()){
				return;
			}
			// With isCYBGG set, taps from position 2 on are shifted by one, so listItems index 2
			// is never sent. For example, the third cell (position 2) sends listItems[3].
			if (QlMobileApp.getInstance().isCYBGG && position >= 2){
				position = position + 1;
			}
			TextView textView = (TextView) view.findViewById(R.id.tv_type);//相对view的控件
			String typeText = textView.getText().toString();
			L.log(TAG10, "position:" + position + ":" + "text:" + typeText);
			// Only RZRQTradeFragment subclasses forward the tap; other subclasses ignore it.
			if (TradeBaseFragmentNewRZRQ.this instanceof RZRQTradeFragment) {
				presenter.sendTradeTypeEvent(listItems.get(position), position);
			}
		}
	};

	/**
	 * 侧边栏列表的监听
	 */
	private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!ensureLoggedIn()){
				return;
			}
			if (TradeBaseFragmentNewRZRQ.this instanceof RZRQTradeFragment) {
				// Side-menu taps are dropped until isShowTradeMainView is set.
				if (!QlMobileApp.getInstance().isShowTradeMainView) return;
				// position indexes menuItems directly, which works because loadMenuNames builds
				// menuNames and menuItems in the same order, group headers included.
				openMenuItem(position, "rzrq");
			}
		}
	};

	public List<TradeTypeBean.TradeTypeUIGridBean> gridItems = new ArrayList<>();//快捷交易的数据列表
	public List<TradeTypeBean.TradeTypeUIGridBean> fieldItems = new ArrayList<>();
	public List<TradeTypeBean.TradeTypeUIListBean> listItems = new ArrayList<>();
	/**
	 * Parallel to the side menu's rows: entry i holds listName and listFunc for row i.
	 */
	public List<Map<String, String>> menuItems = new ArrayList<>();

	/**
	 * amountVisible and amountHidden are always set together as opposites. amountHidden blocks the
	 * per-value taps and makes updateAccountData re-mask new data.
	 */
	private boolean amountVisible = true;
	private boolean amountHidden = false;
	public List<String> groupNames = new ArrayList<>();

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NumInfoEvent mNumInfoEvent) {
		// Only events with selected == 6 carry the IPO count. It is saved to preferences so the
		// IPO cell can restore it while ipoNum is still 0, and the refresh is allowed here because
		// the handler runs on the main thread.
		if (mNumInfoEvent.selected == 6) {
			ipoNum = mNumInfoEvent.getCount();   //IPO个股
			spUtils.putInt("RZRQ_IPO_NUM", ipoNum);
			if (fieldAdapter != null) {
				fieldAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Flattens the configured menu into one list, each group name followed by its sub-items:
	 * groups A(a1,a2) and B(b1) give A,a1,a2,B,b1. Group names also go into groupNames, so
	 * MyAdapter can draw and disable them as headers. Each call appends to menuItems and
	 * groupNames, which are not cleared here.
	 */
	private List<String> loadMenuNames() {
		List<String> menuNames = new ArrayList<>();
		List<TradeListBean> tradeListBeen = QlMobileApp.getInstance().configManager.parseTradeLists("menu_融资融券交易列表");
		for (int i = 0; i < tradeListBeen.size(); i++) {
			TradeListBean tradeListBean = tradeListBeen.get(i);
			menuNames.add(tradeListBean.date);
			groupNames.add(tradeListBean.date);
			//获取到灵活配置的侧边栏列表数据
			List<TradeListBean> subListBen = QlMobileApp.getInstance().configManager.parseTradeLists(tradeListBean.stockCode);
			Map<String, String> map = new HashMap<>();
			map.put("listName", tradeListBean.date);
			// A group's listFunc is the config key of its own sub-list, the same key passed to
			// parseTradeLists above.
			map.put("listFunc", tradeListBean.stockCode);
			menuItems.add(map);
			for (int j = 0; j < subListBen.size(); j++) {
				TradeListBean listBean = subListBen.get(j);
				menuNames.add(listBean.date);
				Map<String, String> submap = new HashMap<>();
				submap.put("listName", listBean.date);
				submap.put("listFunc", listBean.stockCode);
				menuItems.add(submap);
			}
		}
		return menuNames;

	}

	@Override
	protected void initViews() {

		QLSpUtils.getInstance();
		// spUtils must be set before onEvent and the IPO cell's convert run, because both read or
		// write it.
		spUtils = QLSpUtils.getInstance();
		Context context = getContext();
		// Also fills menuItems, which listItemClickListener later indexes by row position.
		List<String> menuNames = loadMenuNames();
		listAdapter = new MyAdapter(context, android.R.layout.simple_expandable_list_item_1, menuNames);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listItemClickListener);//获取到点击了哪一项侧边栏
		mTvAllMoneyName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Masking overwrites all four texts. The raw and display strings stay in fields,
				// so the next tap can restore them.
				if (amountVisible) {//当前是显示的,点击置为不显示
					mTvAllMoney.setText("******");
					mTvAllMarketMoney.setText("******");
					mTvAllYinKui.setText("******");
					mTvAvaiable.setText("******");
					amountVisible = false;
					amountHidden = true;
					mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, TradeBaseFragmentNewRZRQ.this.context.getResources().getDrawable(R.mipmap.hide_eye), null);

				} else {//当前是不显示,点击显示
					// Unmasking restores the short display form of every value and sets every
					// per-value flag to true, so the next tap on a value shows its raw text.
					mTvAllMoney.setText(totalAssetsDisplay);
					totalMoneyShown = true;
					totalAssetsShown = true;
					marketValueShown = true;
					profitLossShown = true;
					availableShown = true;
					mTvAllMarketMoney.setText(marketValueDisplay);
					mTvAllYinKui.setText(profitLossDisplay);
					mTvAvaiable.setText(availableDisplay);
					amountVisible = true;
					amountHidden = false;
					mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null, null, TradeBaseFragmentNewRZRQ.this.context.getResources().getDrawable(R.mipmap.show_eye), null);

				}

			}
		});
		mTvAllMarketMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果没有隐藏
				if (!amountHidden) {
					// Each value toggles between raw and display form only while unmasked, and the
					// flag records which form is on screen. For example, a market value of
					// 2,500,000 starts in the 万 form with the flag true, so a tap shows the raw
					// string.
					if (marketValueShown) {
						mTvAllMarketMoney.setText(marketValueRaw);
						marketValueShown = false;
					} else {
						mTvAllMarketMoney.setText(marketValueDisplay);
						marketValueShown = true;
					}
				}

			}
		});
		mTvAllYinKui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果没有隐藏
				if (!amountHidden) {
					if (profitLossShown) {
						mTvAllYinKui.setText(profitLossRaw);
						profitLossShown = false;
					} else {
						mTvAllYinKui.setText(profitLossDisplay);
						profitLossShown = true;
					}
				}

			}
		});
		mTvAvaiable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果没有隐藏
				if (!amountHidden) {
					if (availableShown) {
						mTvAvaiable.setText(availableRaw);
						availableShown = false;
					} else {
						mTvAvaiable.setText(availableDisplay);
						availableShown = true;
					}
				}

			}
		});
		mTvAllMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果没有隐藏
				if (!amountHidden) {
					// Total assets also flips totalMoneyShown, which always changes together with
					// totalAssetsShown.
					if (totalAssetsShown) {
						mTvAllMoney.setText(totalAssetsRaw);
						totalAssetsShown = false;
						totalMoneyShown = false;
					} else {
						mTvAllMoney.setText(totalAssetsDisplay);
						totalAssetsShown = true;
						totalMoneyShown = true;
					}
				}

			}
		});
		// loadTradeType must fill tradeType here; everything after the null check below depends on
		// it.
		loadTradeType();
		//初始化未登陆的View
		setUnloginListener();
		initDataViews();
		// The isRegistered check keeps EventBus from registering this subscriber twice, which it
		// rejects with an exception, if initViews runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Without tradeType, the two grids, listItems and the grid click handlers are left unset,
		// while the side menu and the summary taps above still work.
		if (tradeType == null)
			return;
		Context context1 = getContext();
		int[] a = new int[]{R.layout.ql_item_trade_grid_special, R.layout.ql_item_trade_grid_special_new};//根据fieldItem.gridColumns展示不同的样式
		fieldAdapter = new Adapter<TradeTypeBean.TradeTypeUIGridBean>(context1, a) {

			@Override
			public int getLayoutResId(int position) {
				// Position 0 is the IPO cell and uses the special layout that shows the count;
				// other positions use the regular layout.
				if (position == 0) {//新股直销渲染为ipo那种
					return R.layout.ql_item_trade_grid_special;
				} else {
					return R.layout.ql_item_trade_grid_special_new;
				}
			}

			@Override
			public int getItemViewType(int position) {
				//返回当前对应邮条目的超列数, 在上边我们把IPO新股申购做了一个单独的处理
				return fieldItems.get(position).gridColumns;
			}

			@Override
			protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIGridBean item) {
				//如果是超列数为1的IPO
				if (item.gridColumns == 1) {
					// A zero count falls back to the stored RZRQ_IPO_NUM value, so the cell shows
					// the last known count before a new event arrives.
					if (ipoNum == 0) {
						ipoNum = spUtils.getInt("RZRQ_IPO_NUM");
					}
					//设置IPO的值
					helper.setText(R.id.content2, "" + ipoNum);

				} else {//新股银证转账现金
					helper.setText(R.id.name, item.gridTitle);
					// Subtitle and icon come from the position-indexed lists in getFieldSubtitle
					// and getFieldIconRes.
					helper.setText(R.id.content, getFieldSubtitle(helper.getPosition()));
					helper.setBackgroundRes(R.id.iv_images, getFieldIconRes(helper.getPosition()));

				}

			}

		};
		fieldItems.clear();
		// Takes gridList entries 6 and 7 and marks entry 6 with gridColumns 1, which convert
		// treats as the IPO cell. The change is made on the entry held in tradeType itself.
		for (int i = 6; i < 8; i++) {
			if (i == 6) {
				//对于IPO列表, 我们将它的超列数设置为1
				tradeType.gridList.get(i).gridColumns = 1;
			}
			fieldItems.add(tradeType.gridList.get(i));
		}
		mRvField.setAdapter(fieldAdapter);
		// Two columns matches the two cells added below.
		mRvField.setNumColumns(2);
		fieldAdapter.addAll(fieldItems);

		if (tradeType.gridList.size() > 0) {
			Context context2 = getContext();
			int[] layoutId = new int[]{R.layout.ql_item_trade_grid_rzrq};
			gridAdapter = new Adapter<TradeTypeBean.TradeTypeUIGridBean>(context2, layoutId) {

				@Override
				protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIGridBean item) {
					helper.setText(R.id.tv_type, item.gridTitle);
					helper.setImageDrawable(R.id.iv_image, getGridDrawable(helper.getPosition()));
				}

			};
			mRvGrid.setAdapter(gridAdapter);
			gridItems.clear();
			// TradeUtil's key ids map each of the five quick cells to a gridList index. Cell i's
			// icon comes from getGridDrawable(i), which has exactly five entries.
			for (int i = 0; i < 5; i++) {
				int resId = TradeUtil.Companion.getKeyIds().get(i);
				TradeTypeBean.TradeTypeUIGridBean fuctionItem = tradeType.gridList.get(resId);
				gridItems.add(fuctionItem);
			}
			// Puts all five cells in one row.
			mRvGrid.setNumColumns(gridItems.size());
			gridAdapter.addAll(gridItems);
		}
		// Builds listItems from the grid configuration. gridItemClickListener sends
		// listItems[position], so its order must line up with the quick cells.
		List<TradeListBean> tradeListBeen = QlMobileApp.getInstance().configManager.parseTradeLists("menu_融资融券交易宫格");
		TradeListBean tradeListBean = tradeListBeen.get(0);
		for (int i = 0; i < tradeListBeen.size(); i++) {
			TradeListBean listBean = tradeListBeen.get(i);
			// TradeTypeUIListBean is an inner class, so it is created through the tradeType
			// instance.
			TradeTypeBean.TradeTypeUIListBean lBean = tradeType.new TradeTypeUIListBean();
			lBean.itemId = tradeListBean.date;
			lBean.itemName = listBean.stockCode;
			listItems.add(lBean);
		}
		mRvGrid.setOnItemClickListener(gridItemClickListener);//重要,点击快捷交易使用这个

		// Position 0 opens IPO subscription and position 1 opens bank transfer, both in
		// RzrqFuncBaseActivity with a config key and a title; other positions do nothing.
		mRvField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!ensureLoggedIn()){
					return;
				}
				if (position == 1) {
					Intent intent = new Intent(getContext(), RzrqFuncBaseActivity.class);
					intent.putExtra("config_func", "menu_融资银证转账");
					intent.putExtra("func_name", "银证转账");
					getContext().startActivity(intent);
				}
				if (position == 0) {
					Intent intent = new Intent(getContext(), RzrqFuncBaseActivity.class);
					intent.putExtra("config_func", "menu_IPO新股申购");
					intent.putExtra("func_name", "新股申购");
					getContext().startActivity(intent);

				}

			}
		});


	}

	/**
	 * Returns true only when the rzrq login flag is set. Otherwise it starts
	 * LoginForMSRZRQActivity and returns false, so callers return without acting.
	 */
	public Boolean ensureLoggedIn() {
		boolean isLogged = QlMobileApp.getInstance().isTradeRzrqLogin;
		if (isLogged) return true;
		startActivity(new Intent(getActivity(), LoginForMSRZRQActivity.class));
		return false;
	}

	public void setUnloginListener() {
		// Routes the logout button to onClick(View).
		mBtnUnlogin.setOnClickListener(this);
	}

	@OnClick(2131427334)
	public void onClick() {
		if (!ensureLoggedIn()) return;
	}

	/**
	 * IPO count shown in the first field cell; 0 means not yet known and triggers the preference
	 * fallback.
	 */
	private int ipoNum = 0;

    private boolean totalMoneyShown;
    /**
     * Substitute profit text used in directConnect mode when the response gives zero; it must
     * parse as a number.
     */
    public String profitLoss;
    /**
     * Each value keeps the raw response string and a display string, shortened with 万 above
     * ±1,000,000. The matching Shown flag says which form is on screen.
     */
    private String marketValueRaw, marketValueDisplay;
    private boolean marketValueShown = false;
    private String profitLossRaw, profitLossDisplay;
    private boolean profitLossShown = false;
    private String availableRaw, availableDisplay;
    private boolean availableShown = false;
    private String totalAssetsRaw, totalAssetsDisplay;
    private boolean totalAssetsShown = false;

    public QLSpUtils spUtils;
    /**
     * 更新总资产
     */
    protected void updateAccountData(int returnCode, MDBFNew mdbfNew) {
        int recordCount = mdbfNew.getRecordCount();
        if (recordCount > returnCode) {
            mdbfNew.moveToRecord(returnCode);
            // Refreshes the eye icon to the current mask state.
            mTvAllMoneyName.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(amountHidden ? R.mipmap.hide_eye : R.mipmap.show_eye),null);


            for (TradeTypeBean.TradeTypeUIFiledBean filedItem : tradeType.filedList) {
                try {
                    // fieldKey holds the numeric field id, and an empty value is stored as "0". A
                    // non-numeric key or value throws NumberFormatException, which is caught below
                    // and skips just that field.
                    if (mdbfNew.getFieldValue(Integer.parseInt(filedItem.fieldKey)).length() > 0) {
                        filedItem.fieldType = mdbfNew.getFieldValue(Integer.parseInt(filedItem.fieldKey));
                    } else {
                        filedItem.fieldType = "0";
                    }
                    Double temp;
                    temp = Double.parseDouble(filedItem.fieldType);
                    // Turns a negative zero such as "-0.00" into "0.00": it parses to -0.0, which
                    // compares equal to 0, and formatting its absolute value with #0.00 drops the
                    // sign.
                    if (filedItem.fieldType.contains("-") && temp == 0) {
                        DecimalFormat noGroup = new DecimalFormat("#0.00");
                        String absText = noGroup.format(Math.abs(temp));

                        filedItem.fieldType = String.valueOf(absText);
                    }

                    if (TextUtils.equals("总资产", filedItem.fieldTitle)) {
                        double valueDouble = Double.parseDouble(filedItem.fieldType);
                        String yingkuiValueString;

                        // Only magnitudes above 1,000,000 take the 万 form, so 2,500,000 takes it
                        // while 1,000,000 stays plain. The plain form is the double's string, so
                        // "1234.50" shows as "1234.5" while totalAssetsRaw keeps "1234.50".
                        if (valueDouble > 1000000 || valueDouble < -1000000) {

                            yingkuiValueString = NumConverter.formatDivided(valueDouble, 10000, 2) + "万";
                            totalAssetsShown = true;
                        } else {
                            yingkuiValueString = valueDouble + "";
                            totalAssetsShown = false;
                        }
                        totalAssetsRaw = filedItem.fieldType;
                        totalAssetsDisplay = yingkuiValueString;
                        if (mTvAllMoney != null) {
                            mTvAllMoney.setText(yingkuiValueString);
                        }
                    }
                    if (TextUtils.equals("总盈亏", filedItem.fieldTitle)) {
                        String actualString = filedItem.fieldType;
                        if (QlMobileApp.getInstance().directConnect) {
                            // A zero value, integer or decimal such as "0.00", is replaced by
                            // profitLoss.
                            if (filedItem.fieldType.length() == 0 || Double.parseDouble(filedItem.fieldType) == 0) {
                                actualString = profitLoss;
                                filedItem.fieldType = profitLoss;
                            }
                        }
                        double valueDouble = Double.parseDouble(actualString);
                        String yingkuiValueString;

                        if (valueDouble > 1000000 || valueDouble < -1000000) {

                            yingkuiValueString = NumConverter.formatDivided(valueDouble, 10000, 2) + "万";
                            profitLossShown = true;
                        } else {
                            // Profit's plain form is the field text itself rather than the parsed
                            // double, so it keeps the response's formatting.
                            yingkuiValueString = filedItem.fieldType;
                            profitLossShown = false;
                        }
                        // In the substituted case actualString equals profitLoss, so the raw form
                        // shows the substitute too.
                        profitLossRaw = actualString;
                        profitLossDisplay = yingkuiValueString;
                        if (mTvAllYinKui != null) {
                            mTvAllYinKui.setText(yingkuiValueString);
                        }
                    }
					if (TextUtils.equals("总市值", filedItem.fieldTitle)) {

						double valueDouble = Double.parseDouble(filedItem.fieldType);
						String yingkuiValueString;

						if (valueDouble > 1000000 || valueDouble < -1000000) {

							yingkuiValueString = NumConverter.formatDivided(valueDouble, 10000, 2) + "万";
                            marketValueShown = true;
						} else {
							yingkuiValueString = valueDouble + "";
                            marketValueShown = false;
                        }
                        marketValueRaw = filedItem.fieldType;
                        marketValueDisplay = yingkuiValueString;
                        if (mTvAllMarketMoney != null) {
                            mTvAllMarketMoney.setText(yingkuiValueString);
                        }
					}
					if (TextUtils.equals("可用资金", filedItem.fieldTitle)) {
						double valueDouble = Double.parseDouble(filedItem.fieldType);
                        String yingkuiValueString;

						if (valueDouble > 1000000 || valueDouble < -1000000) {

							yingkuiValueString = NumConverter.formatDivided(valueDouble, 10000, 2) + "万";
                            availableShown = true;
						} else {
							yingkuiValueString = valueDouble + "";
                            availableShown = false;
                        }
                        availableRaw = filedItem.fieldType;
                        availableDisplay = yingkuiValueString;
                        if (mTvAvaiable != null) {
                            mTvAvaiable.setText(yingkuiValueString);
                        }
					}
					if (TextUtils.equals("可取资金", filedItem.fieldTitle)) {

					}
				} catch (NumberFormatException e) {
					L.log(TAG10, "NumberFormatException:setViewData:key:" + filedItem.fieldKey);
				}
			}
			// Data that arrives while masked is stored but its texts are masked again, so the new
			// values appear only after the eye label is tapped.
			if (amountHidden) {
				mTvAllMoney.setText("******");
				mTvAllMarketMoney.setText("******");
				mTvAllYinKui.setText("******");
				mTvAvaiable.setText("******");
			}
			// Refreshes the field grid so the IPO cell picks up the current ipoNum.
			fieldAdapter.notifyDataSetChanged();
		}
	}

	public abstract void loadTradeType();

	protected abstract void initDataViews();

	/**
	 * The position must be 0 to 3; a larger index throws IndexOutOfBoundsException.
	 */
	private int getFieldIconRes(int position) {
		List<Integer> list = new ArrayList<>();

		list.add(R.mipmap.ipoiconnew);
		list.add(R.mipmap.bank_transfer_new);
		list.add(R.mipmap.duojinicon);
		list.add(R.mipmap.cashicon);
		return list.get(position);
	}

	private String getFieldSubtitle(int position) {
		List<String> list = new ArrayList<>();
		// Entry 0 embeds the current ipoNum, which is why the list is rebuilt on each call.
		list.add("今日有" + ipoNum + "只新股申购");
		list.add("快速便捷安全");
		list.add("闲钱理财，多金收益");
		list.add("保本固定收益");
		return list.get(position);
	}

	@Override
	public void onClick(View view) {
		// Logout runs only for the unlogin button and only while logged in; a tap while logged out
		// does nothing.
		if (view.getId() == R.id.btn_unLogin && QlMobileApp.getInstance().isTradeRzrqLogin) {
			//只有当已经登录时按钮可以退出
			presenter.logout();
		}
	}

	/**
	 * Five drawables, one per quick cell; a position outside 0 to 4 throws
	 * IndexOutOfBoundsException.
	 */
	private Drawable getGridDrawable(int position) {
		List<Drawable> list = new ArrayList<>();
		list.add(getResources().getDrawable(R.drawable.bg_buy_selected));
		list.add(getResources().getDrawable(R.drawable.bg_sell_selected));
		list.add(getResources().getDrawable(R.drawable.bg_cancle_selected));
		list.add(getResources().getDrawable(R.drawable.bg_position_selected));
		list.add(getResources().getDrawable(R.drawable.bg_query_selected));
		return list.get(position);
	}

	/**
	 * type picks the target activity, "stock" or "rzrq"; any other value returns without starting
	 * anything. The chosen row's listFunc and listName are passed as config_func and func_name.
	 */
	private void openMenuItem(int position, String type) {
		String listName = menuItems.get(position).get("listName");
		String listFunc = menuItems.get(position).get("listFunc");
		Intent intent = null;
		if (TextUtils.equals("stock", type)) {
			intent = new Intent(getContext(), StockFuncBaseActivity.class);
		} else if (TextUtils.equals("rzrq", type)) {
			intent = new Intent(getContext(), RzrqFuncBaseActivity.class);
		}
		if (intent == null) {
			return;
		}
		intent.putExtra("config_func", listFunc);
		intent.putExtra("func_name", listName);
		getContext().startActivity(intent);
	}

    /**
     * Rows whose text is in groupNames inflate the header layout and are disabled, so the ListView
     * ignores taps on them; other rows are menu entries. A sub-item with the same text as a group
     * name is drawn and disabled as a header too.
     */
    class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int resource, List<String> list) {

            super(context, resource, list);

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if(groupNames.contains(getItem(position))) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.group_list_item_tag,null);
            }else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ql_item_trade_list_new, null);

            }
            TextView textView = (TextView) view.findViewById(R.id.tv_list_name);
            textView.setText(getItem(position));

            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            if(groupNames.contains(getItem(position))) {
                return false;
            }
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the ListView ask isEnabled for each row, which is how the
            // headers are skipped.
            return false;
        }
    }

}
