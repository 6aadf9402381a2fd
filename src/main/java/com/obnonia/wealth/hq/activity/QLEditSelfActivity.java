/*
 * Shows the user's watch list in a drag-sortable list and lets them tick rows for batch deletion,
 * drag rows to reorder them, or move one row to the top, passing each change to
 * SelfCodeManagerBase. onResume registers the presenter and sends the first request, and onPause
 * unregisters it. Pages of 30 rows are requested from firstVisiblePos. The scroll listener and
 * server update events share firstVisiblePos, loadedOffset and totalCount to decide when another
 * page is needed. onStockData rebuilds a full-length list of placeholders, fills only the returned
 * window, and reapplies ticks from selectedList.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.dslv.DragSortController;
import com.obnonia.wealth.common.widget.dslv.DragSortListView;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class QLEditSelfActivity extends BaseActivity implements IHq17View {
	private static final String TAG = QLEditSelfActivity.class.getSimpleName();
	/**
	 * These three flags are read only while the views are built, in initViews and
	 * createDragController, so changing them afterwards does not affect the existing controller.
	 */
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;
	public int removeMode = 0;
	/** 编辑自选 **/
	@BindView(R2.id.iv_back)
	ImageView mIvBack;
	@BindView(R2.id.tv_title)
	TextView tvTitle;
	@BindView(R2.id.iv_search1)
	ImageView mIvSearch;
	@BindView(R2.id.lvGroup)
	DragSortListView mDslv;
	@BindView(R2.id.tv_progress)
	TextView tvProgress;// 在listview滑动的时候显示
	@BindView(R2.id.iv_del_self)
	ImageView mIvDelSelf;// 自选股批量删除

	/**
	 * Filled in by onScroll from the list's own row count, which equals the totalNum of the last
	 * applied response.
	 */
	private int totalItemCount;// listview item总数
	private boolean isDefaultSkin = true;
	private Adapter<SelfStockInfo> adapter;
	private DragSortController dragController;
	private Hq17Presenter presenter;

	/**
	 * After onStockData this holds totalCount rows, with "--" placeholders outside the loaded
	 * window.
	 */
	private List<SelfStockInfo> stockList = new ArrayList<>();
	/**
	 * Entries are matched by code and market, not by identity, so ticks survive a reload that
	 * replaces every row object.
	 */
	private List<SelfStockInfo> selectedList = new ArrayList<>();// 选中的自选股列表
	private int totalCount;// 自选股总数
	/**
	 * startPos of the last applied response, so the loaded window is rows loadedOffset to
	 * loadedOffset+29.
	 */
	private int loadedOffset = 0;

	@Subscribe(threadMode = ThreadMode.MAIN)
	/**
	 * 服务器更新自选股后的通知，按最新总数调整请求位置并重新请求
	 */
	public void onEvent(ServerUpdateSelfEvent event) {
		QlgLog.debug(TAG, "ServerUpdateSelfEvent--->num:" + event.num, new Object[0]);
		this.totalCount = event.num;
		// Example: totalCount 50, loadedOffset 40, firstVisiblePos 45 gives 45 < 50 and 50 - 40 =
		// 10 < 30, so firstVisiblePos becomes 20 and rows 20 to 49 are requested. With totalCount
		// 25, it resets to 0.
		if (this.totalCount <= 30)
			firstVisiblePos = 0;//将第一个可见位置直接放到列表最顶部
		else {
			if (firstVisiblePos >= this.totalCount)
				firstVisiblePos = (this.totalCount - 30);//可见位置超出总数
			else if ((this.totalCount - loadedOffset < 30) && (this.totalCount >= 30))
				firstVisiblePos = (this.totalCount - 30);
		}

		requestPage();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering stops responses from reaching this screen while it is paused, and
		// startRequest registers again on resume.
		cancelRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes from firstVisiblePos, which restoreState or earlier scrolling may have set.
		startRequest();
	}

	/**
	 * 注册并请求自选股列表，从第一个可见位置开始
	 */
	private void startRequest(){
		QlgLog.debug(TAG, "\u5f00\u59cb\u8bf7\u6c42\u81ea\u9009\u80a1", new Object[0]);
		RankBean packet=new RankBean();
		// Builds the same packet as requestPage, so the two must be kept in step.
		packet.sortType = 101;
		packet.sortOrder = 1;
		packet.startPos = (short) this.firstVisiblePos;
		packet.requestCount = 30;
		packet.fieldIds =new byte[]{9,10,32};
		if(presenter==null) {
			presenter = new Hq17Presenter(this);
		}
		// Registering before sending lets the response reach onStockData.
		presenter.register();
		presenter.sendRequest(packet);
	}

	private void cancelRequest(){
		if(presenter!=null)
			presenter.unregister();
	}

	@OnClick(R2.id.iv_back)
	public void clickBack(){
		finish();
	}

	@OnClick(R2.id.iv_del_self)
	public void delSelfCode() {
		if (!NetUtils.isNetworkAvailable(this.context)) {
			showToast(getString(R.string.txt_no_network));
			return;
		}
		// Puts the delete bar back to its unticked colour, since the selection is emptied below.
		mIvDelSelf.setBackgroundColor(
				ContextCompat.getColor(this.context,this.isDefaultSkin ? R.color.qlColorDivider : R.color.qlDeleteBar));
		// Row ticks in stockList are not reset here; they disappear when the next onStockData
		// rebuilds the rows against the emptied selectedList.
		SelfCodeManagerBase.getInstance().deleteStocks(this.selectedList, 0, 1);
		// 清空已选取自选列表
		this.selectedList.clear();
	}

	@OnClick(R2.id.iv_search1)
	public void searchCode() {
		if (!NetUtils.isNetworkAvailable(this.context)) {
			showToast(getString(R.string.no_network_tip));
			return;
		}
		startActivity(new Intent(this, QLSearchCodeActivity.class));
	}

	/**
	 * 拖拽调整自选股顺序
	 */
	private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
		@Override
		public void drop(final int from, final int to) {
			if (!NetUtils.isNetworkAvailable(context)) {
				showToast(getString(R.string.txt_no_network));
				return;
			}
			// 拖拽自选
			if (from != to) {
				SelfStockInfo code = stockList.get(from);
				stockList.remove(from);
				stockList.add(to, code);
				adapter.replaceAll(stockList);
				SelfCodeManagerBase.getInstance().moveStock(code, to, 1);
			}
		}
	};


	private int firstVisiblePos = 0;// 第一个可见位置
	private int lastVisiblePos = 0;
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// This is an exclusive end. Example: firstVisibleItem 10 with 8 visible rows gives 18,
			// shown as "18/totalCount".
			lastVisiblePos = firstVisibleItem + visibleItemCount;
			// 最后一个可见位置
			firstVisiblePos = firstVisibleItem;// 第一个可见位置
			// The parameter shadows the field, so the outer instance is named explicitly.
			QLEditSelfActivity.this.totalItemCount = totalItemCount;// 总数
			tvProgress.setText(lastVisiblePos + "/" + totalCount);
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当listview停止滑动时，进行网络请求
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// A list of up to 30 rows fits in one page and is reloaded from 0. A longer list
				// is reloaded only when the visible rows leave the loaded window. Example: with
				// loadedOffset 30, a lastVisiblePos of 60 or a firstVisiblePos of 25 triggers a
				// request.
				if (totalItemCount <= 30) {
					firstVisiblePos = 0;
					requestPage();
				} else if ((lastVisiblePos >= loadedOffset + 30) ||(firstVisiblePos < loadedOffset))
				// 当可见区域大于等于加载的数据区域时，发送数据包
				//不在加载过的数据中
				{
					requestPage();
				}

			}
			// 设置提示框显隐
			updateProgressVisibility(scrollState);
		}
	};


	private void updateProgressVisibility(int scrollState) {
		tvProgress.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ql_activity_edit_self;
	}

	@Override
	protected void initViews() {
		mIvBack.setVisibility(View.VISIBLE);
		tvTitle.setText("\u7f16\u8f91\u81ea\u9009");
		mIvSearch.setVisibility(View.VISIBLE);
		this.isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
		// One controller acts as both float view manager and touch listener, so it must be
		// attached to mDslv in both roles.
		this.dragController = createDragController(mDslv);
		this.dragController.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
		this.mDslv.setFloatViewManager(this.dragController);
		this.mDslv.setOnTouchListener(this.dragController);
		this.mDslv.setDragEnabled(this.dragEnabled);
		this.mDslv.setDropListener(this.dropListener);
		this.mDslv.setOnScrollListener(this.scrollListener);
		this.mIvDelSelf.setBackgroundColor(
				isDefaultSkin ? ContextCompat.getColor(this.context, R.color.qlColorDivider) : ContextCompat.getColor(this.context, R.color.qlDeleteBar));

		this.adapter = new Adapter<SelfStockInfo>(this, new int[]{R.layout.ql_item_dslistview_editself}) {

			@Override
			protected void convert(AdapterHelper helper, SelfStockInfo item) {
				// The listeners capture the row position at bind time, and each replaceAll rebinds
				// the rows with fresh positions.
				helper.setOnClickListener(R.id.iv_oper, new OnDelListener(helper.getPosition()));
				helper.setOnClickListener(R.id.iv_top, new Ontop(helper.getPosition()));
				helper.setImageResource(R.id.iv_oper, item.selected ? R.mipmap.cb_seleted : R.mipmap.cb_gray);
				helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.name) ? "" : item.name.trim());
				helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.code) ? "" : item.code.trim());
				helper.setImageResource(R.id.iv_top, isDefaultSkin ? R.mipmap.selfcode_dragtop_gray:R.mipmap.selfcode_dragtop_white);
				helper.setImageResource(R.id.iv_drag, isDefaultSkin ? R.mipmap.selfcode_drag_gray:R.mipmap.selfcode_drag_white);

			}

		};

		this.mDslv.setAdapter(adapter);
	}

	/**
	 * presenter is only created in startRequest(), which onResume calls, so this must not run before
	 * the first onResume.
	 */
	public void requestPage() {
		// Asks for one page of 30 rows starting at firstVisiblePos. The answer arrives in
		// onStockData, which moves loadedOffset.
		RankBean rankBean = new RankBean();
		rankBean.sortType =101;
		rankBean.sortOrder = 1;
		rankBean.startPos = (short) this.firstVisiblePos;
		rankBean.requestCount =30;//每页大小
		rankBean.fieldIds = new byte[] { 9, 10, 32 };
		presenter.sendRequest(rankBean);

	}
	/**
	 * 创建自定义的拖拽控制器
	 */
	public DragSortController createDragController(DragSortListView controller) {
		DragSortController dragSortController = new DragSortController(controller);
		// Dragging starts only from the iv_drag handle inside each row.
		dragSortController.setDragHandleId(R.id.iv_drag);
		dragSortController.setSortEnabled(this.sortEnabled);
		dragSortController.setRemoveMode(this.removeMode);
		return dragSortController;
	}

	@Override
	/**
	 * 自选股列表数据返回
	 */
	public void onStockData(StockListData packet) {
		// Only packets with funcId 17 are applied, and anything else leaves the list unchanged.
		if (packet != null && packet.funcId == 17) {
			QlgLog.debug(TAG, "loadListData:" + packet.totalNum, new Object[0]);
			totalCount = packet.totalNum;
			// Placeholders make the list exactly totalNum long, so list positions match server
			// positions and the scroll checks compare like with like.
			stockList.clear();
			for (int i = 0; i < packet.totalNum; i++) {
				SelfStockInfo selfStock = new SelfStockInfo();
				selfStock.name = "--";
				selfStock.code = "--";
				stockList.add(selfStock);
			}
			int index = 0;
			for (StockInfo info:packet.stockInfos) {// 处理自选股
				SelfStockInfo selfStock = new SelfStockInfo();
				selfStock.market= info.market;
				selfStock.code = info.code;
				selfStock.name = info.name;
				// Each returned entry lands at startPos plus its index. Example: startPos 30 with
				// three entries fills rows 30, 31 and 32.
				stockList.set(packet.startPos+(index++),selfStock);
			}

			// For each ticked entry, the first row with the same code and market is re-marked.
			for (SelfStockInfo mCodeStock : selectedList) {
				for (SelfStockInfo stock:stockList) {
					if(TextUtils.equals(mCodeStock.code,stock.code)&&mCodeStock.market==stock.market) {
						stock.selected = true;
						break;
					}
				}
			}
			adapter.replaceAll(stockList);
			loadedOffset = packet.startPos;
		}
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// Only firstVisiblePos is restored, and the next startRequest uses it.
		firstVisiblePos = savedInstanceState.getInt("visiblepos");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("visiblepos", firstVisiblePos);
	}

	/**
	 * Toggles the tick on the row bound at this position and keeps selectedList free of
	 * duplicates. It colours the delete bar red while anything is ticked.
	 */
	private class OnDelListener implements View.OnClickListener {
		private int position;

		public OnDelListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			if (!NetUtils.isNetworkAvailable(QLEditSelfActivity.this.context)) {
				showToast(QLEditSelfActivity.this.getString(R.string.txt_no_network));
				return;
			}

			SelfStockInfo cdstock = QLEditSelfActivity.this.stockList.get(this.position);
			cdstock.selected = (!cdstock.selected);
			QLEditSelfActivity.this.adapter.replaceAll(QLEditSelfActivity.this.stockList);
			// 如果没选中，那么在集合中即刻删除已选股票
			if (!cdstock.selected) {
				for (SelfStockInfo selectStock : QLEditSelfActivity.this.selectedList) {
					if (TextUtils.equals(cdstock.code,selectStock.code)&&cdstock.market==selectStock.market) {
						// The break right after remove ends the loop before the iterator advances
						// again.
						QLEditSelfActivity.this.selectedList.remove(selectStock);// 删除已选股
						break;
					}
				}
			} else {// 检查已经选中的股票中是否存在
				boolean isExist = false;
				for (SelfStockInfo selectStock : QLEditSelfActivity.this.selectedList) {
					if(TextUtils.equals(cdstock.code,selectStock.code)&&cdstock.market==selectStock.market) {
						isExist = true;
					}
				}
				if(!isExist)
					QLEditSelfActivity.this.selectedList.add(cdstock);
			}
			// 判断已经选择了删除的股票
			boolean hasSelected = QLEditSelfActivity.this.selectedList.size() == 0 ? false : true;
			int defaultColor = ContextCompat.getColor(QLEditSelfActivity.this.context, QLEditSelfActivity.this.isDefaultSkin
					? R.color.qlColorDivider : R.color.qlDeleteBar);
			mIvDelSelf.setBackgroundColor(
					hasSelected ? ContextCompat.getColor(QLEditSelfActivity.this.context, R.color.qlColorRedBG) : defaultColor);
		}

	}

	/**
	 * Moves the bound row to index 0 locally, then reports it. Row 0 is already at the top and
	 * returns at once.
	 */
	private class Ontop implements View.OnClickListener {
		private int position;

		public Ontop(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			if (!NetUtils.isNetworkAvailable(QLEditSelfActivity.this.context)) {
				showToast(QLEditSelfActivity.this.getString(R.string.txt_no_network));
				return;

			}
			try {
				if (this.position == 0) {
					return;
				}
				// The row is read from the adapter before it is removed from stockList; after each
				// replaceAll, the adapter holds the same order.
				SelfStockInfo cdstock = (SelfStockInfo) QLEditSelfActivity.this.adapter.get(this.position);
				QLEditSelfActivity.this.stockList.remove(this.position);
				QLEditSelfActivity.this.stockList.add(0, cdstock);

				QLEditSelfActivity.this.adapter.replaceAll(QLEditSelfActivity.this.stockList);
				SelfCodeManagerBase.getInstance().moveToTop(cdstock, 1);
			} catch (Exception pE) {
				// Exceptions are logged and swallowed, so a failed move leaves no error visible to
				// the user.
				QlgLog.error(TAG, pE.toString(), new Object[0]);
			}
		}

	}
}
