/*
 * Builds a vertical, accordion-style menu from a map of group names to KMenuBean lists, with one
 * inflated group view per key, for use inside a PopupWindow. setMenus sets defaultExtendPosition
 * to the last key index before buildGroupViews runs, so only that group starts expanded. Each
 * group view is tagged with its key and kept in the itemViews field, which header clicks pass to
 * collapseOtherGroups so that opening one group closes the rest. Tapping a child item posts a
 * MenuEvent on the default EventBus and dismisses the popup given to setPopupWindow, if any.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.StringUtils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.adapter.PortraitChildrenAdapter;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 适用于有多个分组的Pop窗口；
 * 1.设置数据 {@link #setMenus(Map)}默认最后一组展开
 */
public class PopItemView extends LinearLayout{
    /**
     * Group views from the latest buildGroupViews call; header click listeners read this field
     * when they run, not a copy taken when they were created.
     */
    private List<View> itemViews = new ArrayList<View>();
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Zero-based index, in the map's key iteration order, of the group that starts expanded;
     * setMenus overwrites it, so a value passed to the setter earlier is replaced once setMenus
     * runs with a non-empty map.
     */
    private int defaultExtendPosition = 0;
    private Context context;

    public PopItemView(Context context) {
        this(context, null);
    }

    public void setIsDefaultExtendPostion(int defaultExtendPosition) {
        this.defaultExtendPosition = defaultExtendPosition;
    }

    /**
     * Pop实例；选择菜单项后关闭
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public PopItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
        // The bordered background is applied only under the default skin; with another skin
        // loaded, no background is set here.
        if (SkinManager.getInstance().isDefaultSkin()) {
            setBackgroundResource(R.drawable.border);
        }
    }

    /**
     * 设置分组菜单数据并添加分组视图
     */
    public void setMenus(Map<String, List<KMenuBean>> map) {
        // A null or empty map returns before anything changes, so views already added stay in
        // place.
        if (null == map || map.size() == 0) {
            return;
        } else {
            // For a map with 3 keys this sets position 2, the third key iterated, as the group
            // that starts expanded.
            setIsDefaultExtendPostion(map.size() - 1);
        }

        List<View> itemViews = buildGroupViews(map);
        for (int i = 0; i < itemViews.size(); i++) {
            addView(itemViews.get(i));
        }
    }

    /**
     * 创建分组窗口并add到list中，
     */
    private List<View> buildGroupViews(final Map<String, List<KMenuBean>> script) {
        // Replacing the field means every header listener, whether created now or earlier,
        // collapses the groups in this new list.
        itemViews = new ArrayList<View>();
        int counter = 0;
        for (String key : script.keySet()) {
            // counter tracks the key's position in iteration order, because a key set offers no
            // index to compare with defaultExtendPosition.
            if (counter == defaultExtendPosition) {
                itemViews.add(createGroupView(key, script.get(key), true));
            } else {
                itemViews.add(createGroupView(key, script.get(key), false));
            }
            counter++;
        }
        return itemViews;
    }


    private View createGroupView(final String pName, final List<KMenuBean> children, boolean isExtend) {
        // Inflated with no parent; setMenus adds the returned view to this layout.
        final View groupView = inflater.inflate(R.layout.ql_item_menu_group, null);
        ((TextView) groupView.findViewById(R.id.tv_group_name)).setText(pName);
        final ListView childList = (ListView) groupView.findViewById(R.id.lv_chiren_list);
        final ImageView arrowIcon = ((ImageView) groupView.findViewById(R.id.iv_down));
        TextView tv_new = (TextView) groupView.findViewById(R.id.tv_new);
        PortraitChildrenAdapter adapter = new PortraitChildrenAdapter(context, children);
        childList.setAdapter(adapter);

        // Only the chosen group is forced open with the up arrow; the others keep whatever list
        // visibility and arrow the layout gives them.
        if (isExtend) {
            childList.setVisibility(VISIBLE);
            arrowIcon.setBackgroundResource(R.mipmap.hq_menu_up);
        }

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is looked up in the same children list the adapter was
                // built from, and the event carries the bean's title, its order and the bean
                // itself.
                KMenuBean menu = children.get(position);
                EventBus.getDefault().post(new MenuEvent(menu.getTitle(), menu.getOrder(), menu));
                // With no popup set through setPopupWindow, the event is still posted and the menu
                // stays shown.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The tag is the map key, unique per group, and collapseOtherGroups uses it to tell the
        // clicked group from the rest.
        groupView.setTag(pName);
        groupView.findViewById(R.id.layout_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the header layout, so the name is looked up inside it; when the trimmed
                // text equals that one group label, a boolean click_zf flag is stored before the
                // toggle.
                TextView name = (TextView) v.findViewById(R.id.tv_group_name);
                String nameStr = name.getText().toString().trim();
                if (StringUtils.isEquals(nameStr,"战法")){
                    QLSpUtils.getInstance().putBoolean("click_zf", true);
                }
                // A hidden list opens with the up arrow and closes every other group; a shown list
                // hides with the down arrow and leaves the others as they are.
                if (childList.getVisibility() != VISIBLE) {
                    childList.setVisibility(VISIBLE);
                    arrowIcon.setBackgroundResource(R.mipmap.hq_menu_up);
                    collapseOtherGroups(itemViews, groupView);
                } else {
                    arrowIcon.setBackgroundResource(R.mipmap.hq_menu_down);
                    childList.setVisibility(GONE);
                }
            }
        });
        return groupView;
    }

    /**
     * 折叠currGroup以外的分组；最多展开一个
     */
    private void collapseOtherGroups(List<View> itemViews, View currGroup) {
        for (int i = 0; i < itemViews.size(); i++) {
            // Each tag is the key String taken from the map's key set, so the clicked group's own
            // tag is the same object and is skipped while all others are collapsed.
            if (itemViews.get(i).getTag() != currGroup.getTag()) {
                ImageView arrowIcon = (ImageView) itemViews.get(i).findViewById(R.id.iv_down);
                ListView childList = (ListView) itemViews.get(i).findViewById(R.id.lv_chiren_list);

                arrowIcon.setBackgroundResource(R.mipmap.hq_menu_down);
                childList.setVisibility(GONE);
            }
        }
    }
}
