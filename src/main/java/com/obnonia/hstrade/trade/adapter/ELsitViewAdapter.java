/*
 * Feeds an expandable list where each group row is an Account showing its accName, and each child
 * row is a string from childData at the same group index. Group rows are inflated from a layout,
 * and with showSelectState on, the first group is styled as the current account. Child rows are
 * TextViews built in code, each carrying a click listener that logs and toasts its label with the
 * group's account name. getChildView stores the positions in shared fields just before
 * createTextItem builds the listener, which copies them, so that order ties each listener to its
 * own row.
 */
package com.obnonia.hstrade.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.Account;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.trade.R;

import java.util.List;

public class ELsitViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Shared with txClicklistenter: getChildView sets both and the listener constructor copies
	 * them, so they only hold meaning right after getChildView writes them.
	 */
	private int selectedGroup;
	private int selectedChild;
	private List<Account> accounts;
	private Context context;
	private List<List<String>> childData;

	private boolean showSelectState = false; // 是否显示当前选中的股东
	/**
	 * Values 0 and 1 get the same group styling in getGroupView; any other value leaves icon, text
	 * color and state label as the layout sets them.
	 */
	private int selectMode = 0;

	AbsListView.LayoutParams itemLayoutParams;
	private int textMainColor;

	public ELsitViewAdapter(Context context, List<Account> accounts,
			List<List<String>> childData, boolean isSelect, int mode) {

		this.context = context;
		this.accounts = accounts;
		this.childData = childData;

		this.showSelectState = isSelect;
		this.selectMode = mode;

		textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups (the first child of every group is 0), which matches
		// hasStableIds returning false.
		return childPosition;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		selectedGroup = groupPosition;
		selectedChild = childPosition;

		return createTextItem(childData.get(groupPosition).get(childPosition));

	}

	private class txClicklistenter implements View.OnClickListener {
		String label = "";
		private final int groupPosition;
		private final int childPosition;

		public txClicklistenter(String label) {
			this.label = label;
			// 记录创建该子项时所属的分组与位置
			this.groupPosition = selectedGroup;
			this.childPosition = selectedChild;
		}

		@Override
		public void onClick(View v) {
			String acc = accounts.get(groupPosition).accName;
			L.info("股东账号", label + ":" + groupPosition + "//"
					+ childPosition + "账户:" + acc);
			Toast.makeText(context, "股东账号:" + label + "账户:" + acc,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when childData is null or empty or the group's own list is null.
		if (childData != null && childData.size() != 0
				&& childData.get(groupPosition) != null) {
			return childData.get(groupPosition).size();

		} else {
			return 0;

		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return accounts.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.ql_item_elv_group, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_user);

		TextView tvState = (TextView) convertView.findViewById(R.id.tv_state);

		if (this.selectMode == 0) {
			// 显示选中状态时，首项为当前帐户，描红。
			if (showSelectState) {

				// Example: with three accounts, group 0 gets the select icon, a red name and the
				// state label, while groups 1 and 2 get the normal icon, textMainColor and an
				// empty label.
				tvName.setCompoundDrawablesWithIntrinsicBounds(groupPosition == 0 ? R.mipmap.account_select
						: R.mipmap.account_normal, 0, 0, 0);

				tvName.setTextColor(groupPosition == 0 ? Color.RED
						: textMainColor);

				tvState.setText(groupPosition == 0 ? "当前账号" : "");
			} else {
				// Without the selected state only the icon is set; text color and state label keep
				// their layout values.
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.account_normal, 0, 0, 0);
			}

		} else if (this.selectMode == 1) {
			// 显示选中状态时，首项为当前帐户，描红。
			if (showSelectState) {

				tvName.setCompoundDrawablesWithIntrinsicBounds(groupPosition == 0 ? R.mipmap.account_select
						: R.mipmap.account_normal, 0, 0, 0);

				tvName.setTextColor(groupPosition == 0 ? Color.RED
						: textMainColor);

				tvState.setText(groupPosition == 0 ? "当前账号" : "");
			} else {
				tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.account_normal, 0, 0, 0);
			}
		}

		String acc = accounts.get(groupPosition).accName;

		tvName.setText(acc);

		return convertView;
	}

	@SuppressLint("ResourceAsColor")
	public TextView createTextItem(String data) {

		// Rows are 50dp tall with 40dp left padding, converted to pixels for the current screen
		// density.
		itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtils.dp2px(context, 50));
		TextView textView = new TextView(context);
		textView.setLayoutParams(itemLayoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextColor(context.getResources().getColor(R.color.qlColorTradeGrayBG));
		textView.setPadding(DensityUtils.dp2px(context, 40), 0, 0, 0);

		textView.setText(data);
		// The listener copies selectedGroup and selectedChild here, so calling createTextItem
		// outside getChildView would tie the row to the last child built.
		textView.setOnClickListener(new txClicklistenter(data));
		return textView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
