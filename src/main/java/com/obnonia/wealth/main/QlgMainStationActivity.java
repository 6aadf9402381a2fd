/*
 * Lists the quote, option trade and trade station rows named in the station section of the base
 * config, and lets the user switch between automatic and manual station choice. In automatic mode
 * every row is greyed and disabled, and the three stored choices are cleared. In manual mode each
 * row shows its stored choice, and tapping a row opens a picker for that kind of station. A pick
 * updates the row, then reconnects the quote links or hands the entry to the matching trade
 * service, and stores it under a switch_addr_* key. The stationItems list is changed in place and
 * pushed back through adapter.replaceAll.
 */
package com.obnonia.wealth.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.SheetItem;
import com.obnonia.wealth.hq.widget.SingleChoiceIosDialog;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.netty.NettyBaseNet;
import com.gallenor.base.router.IHSTradeNettyService;
import com.gallenor.base.router.IOptTradeNettyService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class QlgMainStationActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.listView)
    ListView listView;

    private List<String> hqAddrs,tradeAddrs,tradeQqAddrs;
    @BindView(R2.id.iv_switch)
    ImageView iv_switch;

    /**
     * True means automatic mode; it is stored under mains_station_switch, and initViews treats a
     * missing value as true.
     */
    private boolean switchOn;
    private int textMainColor;

    @OnClick(R2.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R2.id.iv_switch)
    public void clickSwitch() {
        // Turning off only redraws the rows from what is stored; turning on also blanks all three
        // stored choices, so later returning to manual mode shows every row as unset until a new
        // pick is made.
        if (switchOn) {
            switchOn = false;
            refreshAddressItems();
        } else {
            switchOn = true;
            showAutoMode();
            QLSpUtils.getInstance().putString("switch_addr_hq","");
            QLSpUtils.getInstance().putString("switch_addr_trade","");
            QLSpUtils.getInstance().putString("switch_addr_trade_qq","");
        }
        // Saved after either branch so the next initViews restores the same mode.
        QLSpUtils.getInstance().putBoolean("mains_station_switch",switchOn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_main_station;
    }

    private Adapter<SetInfo> adapter = null;
    /**
     * Rows are changed in place by the mode and pick methods and then passed back to
     * adapter.replaceAll, so the adapter must exist before any of them run.
     */
    private List<SetInfo> stationItems = new ArrayList<>();

    @Override
    protected void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("label"));
        initAdapter();
        loadStationItems();

        // Must be read before refreshAddressItems runs, because it copies this color into every
        // row when manual mode is shown.
        textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        switchOn = QLSpUtils.getInstance().getBoolean("mains_station_switch",true);

        // initAdapter and loadStationItems must run first, because both branches walk
        // stationItems and use adapter.
        if(switchOn)
            showAutoMode();
        else
            refreshAddressItems();
    }

    private void initAdapter() {
        adapter = new Adapter<SetInfo>(context, new int[]{R.layout.qlg_listview_main_station}) {
            @Override
            protected void convert(AdapterHelper helper, final SetInfo item) {
                helper.setText(R.id.tv_label, item.name);
                final TextView tv = (TextView) helper.getView(R.id.tv_name);
                tv.setText(item.value);
                tv.setTextColor(item.textColor);
                tv.setEnabled(item.enabled);
                // The listener keeps only the row name and picks the dialog from it; in automatic
                // mode setEnabled(false) keeps the row from reacting to taps.
                tv.setOnClickListener(new ClickListener(item.name));
            }
        };
        listView.setAdapter(adapter);
    }

    private void loadStationItems() {

        stationItems.clear();
        MIniFile config = QlgHqApp.getInstance().getBaseConfig();
        // Rows come from keys c1..cN, where N is the num key, or 0 when it is absent, giving no
        // rows; blank entries are skipped and only the text before the first comma becomes the
        // name.
        int num = config.getInt("主站设置", "num", 0);
        for (int i = 1; i <= num; i++) {
            String hqAddr = config.getString("主站设置", "c" + i, "");
            if(!TextUtils.isEmpty(hqAddr)){
                // The value stays null until showAutoMode or refreshAddressItems fills it.
                SetInfo mItem = new SetInfo();
                mItem.name = STD.getField(hqAddr, 1, ',');
                stationItems.add(mItem);
            }
        }
    }

    private class ClickListener implements View.OnClickListener {
        private String address;

        public ClickListener(String address) {
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            // A name that passes more than one test goes to the first match, so a name containing
            // both 期权 and 交易 opens the option picker, not the trade one.
            if(isHqType(address)){
                showHqAddrPicker(address);
            }else if(isOptionType(address)){
                showTradeQqAddrPicker(address);
            }else if(isTradeType(address)){
                showTradeAddrPicker(address);
            }
        }
    }

    private boolean isHqType(String address){
        return address.contains("行情");
    }

    private boolean isOptionType(String address){
        return address.contains("期权");
    }

    private boolean isTradeType(String address){
        return address.contains("交易");
    }

    /**
     * 根据服务器类型，更新数据
     */
    private void refreshAddressItems() {
        iv_switch.setImageResource(R.mipmap.rbtn_off);
        // Each row gets back the main color and is enabled again, then shows the second '|' field
        // of its stored choice or the unset text; a row that is of none of the three kinds keeps
        // its previous value.
        for (SetInfo item : stationItems) {
            item.textColor = textMainColor;
            item.enabled = true;

            if(isHqType(item.name)){
                String addr = QLSpUtils.getInstance().getString("switch_addr_hq");
                if (!TextUtils.isEmpty(addr)) {
                    item.value = STD.getField(addr, 2, '|');
                } else {
                    item.value = getString(R.string.ql_unset);
                }
            }else if(isOptionType(item.name)){
                String addr = QLSpUtils.getInstance().getString("switch_addr_trade_qq");
                if (!TextUtils.isEmpty(addr)) {
                    item.value = STD.getField(addr, 2, '|');
                } else {
                    item.value = getString(R.string.ql_unset);
                }
            }else if(isTradeType(item.name)){
                String addr = QLSpUtils.getInstance().getString("switch_addr_trade");
                if (!TextUtils.isEmpty(addr)) {
                    item.value = STD.getField(addr, 2, '|');
                } else {
                    item.value = getString(R.string.ql_unset);
                }
            }

        }
        adapter.replaceAll(stationItems);
    }

    /**
     * 功能描述： 地址选择时弹出的dialog
     *
     * @param alerType 用于判断选择那种类型，交易类型
     */
    private void showAddrDialog(final String alerType, List<SheetItem> items) {
        SingleChoiceIosDialog sitambDi = new SingleChoiceIosDialog(this);
        sitambDi.builder();
        sitambDi.setSheetItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which, SheetItem sheetItem) {
                // The row label changes before the switch runs, so it changes even when the switch
                // method then returns early without connecting or storing.
                updateAddr(alerType,sheetItem.subtitle);

                if(isHqType(alerType)){
                    switchHqAddr(sheetItem.subtitle);
                }else if(isOptionType(alerType)){
                    switchTradeQqAddr(sheetItem.subtitle);
                }else if(isTradeType(alerType)){
                    switchTradeAddr(sheetItem.subtitle);
                }
            }
        });
        sitambDi.setTitle(alerType);
        sitambDi.show();
    }

    private void updateAddr(String name,String address){
        for (SetInfo item : stationItems) {
            // Only the first row whose name equals the dialog type is changed; when none matches,
            // the list is still passed back unchanged.
            if( TextUtils.equals(item.name,name)){
                item.value = STD.getField(address, 2, '|');
                break;
            }
        }
        adapter.replaceAll(stationItems);
    }

    private void switchHqAddr(String hqInfo) {
        NettyBaseNet nettyBaseNet1 = NettyManager.getInstance().getNetType1();
        NettyBaseNet nettyBaseNet8 = NettyManager.getInstance().getNetType8();

        // If the current quote address is already part of the chosen entry, nothing is reconnected
        // or stored; for example, address A inside entry "A|name" returns here.
        String oldAddr = nettyBaseNet1.getAddress();
        if (oldAddr != null && hqInfo.contains(oldAddr))//自己已经在该地址连接
            return;
        //主站切换关闭 行情连接状态: 断开,再连接
        NettyManager.getInstance().closeNetType1And8();
        List<String> hqAddrs = new ArrayList<>();
        hqAddrs.add(hqInfo);
        nettyBaseNet1.connect(hqAddrs);
        nettyBaseNet8.connect(hqAddrs);
        //重新配置行情地址
        QLSpUtils.getInstance().putString("switch_addr_hq", hqInfo);
    }
    private void switchTradeQqAddr(String qqInfo) {
        // Stored before the service lookup, so the choice is kept even when no option trade
        // service is found.
        QLSpUtils.getInstance().putString("switch_addr_trade_qq", qqInfo);
        IOptTradeNettyService mService = ARouter.getInstance().navigation(IOptTradeNettyService.class);
        if(mService!=null){
            mService.sendMessage(qqInfo);
        }
    }

    private void switchTradeAddr(String tradeInfo) {
        IHSTradeNettyService tradeNettyService = ARouter.getInstance().navigation(IHSTradeNettyService.class);
        // Unlike the option path, nothing is stored when the service is missing.
        if(tradeNettyService == null)
            return;
        // Stores and sends only when the service has no token or the chosen entry does not contain
        // it; an entry that already holds the current token is left alone.
        if(TextUtils.isEmpty(tradeNettyService.getToken())||!tradeInfo.contains(tradeNettyService.getToken())){
            QLSpUtils.getInstance().putString("switch_addr_trade", tradeInfo);
            tradeNettyService.sendMessage(tradeInfo);
        }
    }

    public void showHqAddrPicker(String alerType) {
        // Each entry becomes a sheet item labelled by its second '|' field; when the list is empty
        // a toast is shown and no dialog opens.
        hqAddrs = AddrUtils.getAddrs("addr_hq", "HpIp");
        List<SheetItem> items = new ArrayList<>();
        for (String hqAddr : hqAddrs) {
            String label = STD.getField(hqAddr, 2, '|');
            items.add(new SheetItem(label, hqAddr));
        }
        if (items.size() < 1) {
            showToast("无可选择的地址");
            return;
        }
        showAddrDialog(alerType, items);
    }
    public void showTradeQqAddrPicker(String alerType) {
        // Builds the list the same way as the quote picker, but from addr_trade_qq with an empty
        // second argument.
        tradeQqAddrs = AddrUtils.getAddrs("addr_trade_qq", "");
        List<SheetItem> items = new ArrayList<>();

        for (String address : tradeQqAddrs) {
            String label = STD.getField(address, 2, '|');
            items.add(new SheetItem(label, address));
        }
        if (items.size() < 1) {
            showToast("无可选择的地址");
            return;
        }
        showAddrDialog(alerType, items);
    }

    public void showTradeAddrPicker(String alerType) {
        tradeAddrs = AddrUtils.getAddrs("addr_trade", "");
        List<SheetItem> items = new ArrayList<>();

        for (String address : tradeAddrs) {
            String label = STD.getField(address, 2, '|');
            items.add(new SheetItem(label, address));
        }
        if (items.size() < 1) {
            showToast("无可选择的地址");
            return;
        }
        showAddrDialog(alerType, items);
    }

    private void showAutoMode(){
        iv_switch.setImageResource(R.mipmap.rbtn_on);
        for (SetInfo item : stationItems) {
            // Rows are greyed, show the auto-connected text and are disabled until manual mode
            // redraws them.
            item.textColor = getResources().getColor(R.color.qlColorTextHint);
            item.value = getString(R.string.ql_auto_connected);
            item.enabled = false;
        }
        adapter.replaceAll(stationItems);
    }
}
