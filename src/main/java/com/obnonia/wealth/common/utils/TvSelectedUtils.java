/*
 * Keeps one TextView in a list selected. selectIndex marks the starting item and binds one click
 * listener per position. Each click then moves the selected state from lastIndex to the clicked
 * index and reports it to the optional OnCurClickListener. Clicks do nothing until selectIndex has
 * been called, since that is where the listeners are attached.
 */
package com.obnonia.wealth.common.utils;

import android.view.View;
import android.widget.TextView;

import com.gallenor.base.logger.QlgLog;

import java.util.List;

/**
 * 控制多个TextView 的选中状态
 */
public class TvSelectedUtils {

	private static final String TAG = "TvSelectedUtils";

	private List<TextView> items;

	private int selectedIndex = 0;
	/**
	 * -1 means no item is marked. Clicks compare against this value so that re-clicking the
	 * current item is skipped.
	 */
	private int lastIndex = -1;

	private OnCurClickListener listener = null;

	public TvSelectedUtils(List<TextView> items) {
		this.items = items;
	}

	private void bindClickListeners() {
		int i = 0;
		for (TextView item : items) {
			item.setOnClickListener(new TvClickListener(i));
			i++;
		}
		items.get(selectedIndex).setSelected(true);
	}


	//切换选中项
	private class TvClickListener implements View.OnClickListener {

		private int index;

		public TvClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {
			if (items == null || items.size() == 0) {
				return;
			}
			selectedIndex = index;
			QlgLog.debug(TAG, "curIndex:" + selectedIndex + "  lastIndex:" + lastIndex);
			if (selectedIndex == lastIndex) {
				//跳过
				return;
			}
			//设置选中
			items.get(selectedIndex).setSelected(true);
			//设置未选中
			if (lastIndex != -1) {
				items.get(lastIndex).setSelected(false);
			}
			lastIndex = selectedIndex;

			//回调选中的索引
			if (listener != null) {
				listener.onItemSelected(selectedIndex);
			}
		}
	}


	/**
	 *功能描述 设置默认选中项
	 */
	public void selectIndex(int index) {
		// Unselects the previous item, stores index as both current and last, then rebinds every
		// listener. It does not notify the listener.
		if (lastIndex != -1 && lastIndex != index) {
			items.get(lastIndex).setSelected(false);
		}
		selectedIndex = index;
		lastIndex = index;
		bindClickListeners();
	}

	/**
	 *功能描述 清除选中的item
	 */
	public void clearSelection() {
		//如果当前控件选中
		if (selectedIndex != -1) {
			//当前选中
			items.get(selectedIndex).setSelected(false);
			//设置当前索引,和选中索引为-1/
			selectedIndex = -1;
			lastIndex = -1;
		}
	}


	public void setOnCurClickListener(OnCurClickListener listener) {
		this.listener = listener;
	}

	public interface OnCurClickListener {
		public void onItemSelected(int index);
	}

}
