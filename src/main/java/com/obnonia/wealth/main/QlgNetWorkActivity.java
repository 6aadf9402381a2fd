/*
 * Shows a read-only list of network status rows. Row names come from the 网络状态子菜单 config section,
 * and each name is matched against a fixed set of labels. A matched row is filled once, at
 * startup, with the network type or with the name or address of the cert, quote, trade or option
 * trade connection. Values are filled in before the adapter is built, so the first draw already
 * shows them; a row whose name matches no label keeps a null value.
 */
package com.obnonia.wealth.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyBaseNet;
import com.gallenor.base.router.IOptTradeNettyService;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态页面
 */

public class QlgNetWorkActivity extends BaseActivity{
    private static final String LOG_TAG = QlgNetWorkActivity.class.getSimpleName();

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.lv_content)
    ListView lvContent;

    private Adapter<SetInfo> adapter;
    /**
     * Built in loadNetItems; refreshNetItems and initAdapter both depend on it being filled first.
     */
    private List<SetInfo> netItems;

    @OnClick(R2.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_net_work;
    }

    @Override
    protected void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("label"));

        loadNetItems();//加载要显示的项目名称
        // Values are written into the same row objects before initAdapter hands the list to the
        // adapter.
        refreshNetItems();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new Adapter<SetInfo>(this, new int[]{R.layout.ql_item_listview_net_state}) {
            @Override
            protected void convert(AdapterHelper helper, SetInfo item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_value, item.value);
            }
        };
        lvContent.setAdapter(adapter);
        adapter.replaceAll(netItems);
    }

    private void loadNetItems() {
        MIniFile mIniFile = QlgHqApp.getInstance().getBaseConfig();

        netItems = new ArrayList<>();
        int cmdCount;
        String section = "setting_网络状态子菜单";
        // num gives the row count, or 0 when it is absent, giving no rows; keys run from c1 to cN
        // and only the text before the first comma is kept, and blank entries are not skipped.
        cmdCount = mIniFile.getInt(section, "num", 0);
        for (int i = 0; i < cmdCount; i++) {
            SetInfo Item = new SetInfo();
            Item.name = mIniFile.getString(section, "c" + (i + 1), "");
            Item.name = STD.getField(Item.name, 1, ',');
            netItems.add(Item);
        }
    }

    /**
     * 刷新显示项的内容
     */
    private void refreshNetItems() {
        // Nothing to fill when no rows were configured.
        if (netItems == null||netItems.size()==0)
            return;
        for (SetInfo item : netItems) {
            // Names must match exactly; the name and address rows for the same server call one
            // helper with false or true.
            if (TextUtils.equals(item.name, "当前网络类型"))
                item.value = NetUtils.getNetworkType(this);
            else if (TextUtils.equals(item.name, "认证服务器名称"))
                item.value = getCertServer(false);
            else if (TextUtils.equals(item.name, "认证服务器地址"))
                item.value = getCertServer(true);
            else if (TextUtils.equals(item.name, "行情服务器名称"))
                item.value = getHqServer(false);
            else if (TextUtils.equals(item.name, "行情服务器地址"))
                item.value = getHqServer(true);
            else if (TextUtils.equals(item.name, "交易服务器名称"))
                item.value = getTradeServerName();
            else if (TextUtils.equals(item.name, "交易服务器地址"))
                item.value = getTradeServer();
            else if (TextUtils.equals(item.name, "期权交易服务器名称"))
                item.value = getOptTradeServer(false);
            else if (TextUtils.equals(item.name, "期权交易服务器地址"))
                item.value = getOptTradeServer(true);
        }
    }

    //当前认证服务器信息， type: 返回服务器地址还是名称，true:地址,false:名称
    private String getCertServer(boolean type) {
        NettyBaseNet nettyBaseNet0 = NettyManager.getInstance().getNetType0();
        QlgLog.d(LOG_TAG, "认证地址:" + nettyBaseNet0.getAddress(), new Object[0]);
        String resultIp = "";
        // The part before '/' is used, or the part after it when that is empty, so "/host:port"
        // gives "host:port"; an address with no '/' leaves resultIp empty, which every entry
        // contains, so the first cert entry is picked.
        if (!TextUtils.isEmpty(nettyBaseNet0.getAddress())) {
            if (nettyBaseNet0.getAddress().contains("/")) {
                String[] addTest = nettyBaseNet0.getAddress().split("/");
                if (!TextUtils.isEmpty(addTest[0]))
                    resultIp = addTest[0];
                else if (!TextUtils.isEmpty(addTest[1]))
                    resultIp = addTest[1];
            }
            List<String> rzAddrs = AddrUtils.getAddrs("addr_cert", "RzIp");
            for (String auth : rzAddrs) {
                if (auth.contains(resultIp)) {
                    resultIp = auth;
                    break;
                }
            }
        } else {
            List<String> rzAddrs = AddrUtils.getAddrs("addr_cert", "RzIp");
            if (rzAddrs.size() > 0)
                resultIp = rzAddrs.get(0);
        }
        // Field 1 of the '|' entry is the address and field 2 is the name; if the requested field
        // is empty, the fallback text is returned.
        if (!TextUtils.isEmpty(resultIp)) {
            String addrIp = STD.getField(resultIp, 1, '|');
            String addrName = STD.getField(resultIp, 2, '|');
            if (type && !TextUtils.isEmpty(addrIp)) {
                return addrIp;
            }
            if (!type && !TextUtils.isEmpty(addrName)) {
                return addrName;
            }
        }
        return type ? "未连接认证服务器" : "未知认证服务器名称";
    }

    //当前行情服务器信息， type: true:地址,false:名称
    private String  getHqServer(boolean type){
        NettyBaseNet nettyBaseNetHq1 = NettyManager.getInstance().getNetType1();
        String nettyServerIp = nettyBaseNetHq1.getAddress();
        QlgLog.d(LOG_TAG, "行情地址:" +nettyServerIp, new Object[0]);
        // The live address is looked up in the stored addr_hq list; when no entry contains it, the
        // raw address is split in the same way.
        if(!TextUtils.isEmpty(nettyServerIp)){
            List<String> Addrs = QLSpUtils.getInstance().getStringList("addr_hq");
            for (String hqAddr : Addrs) {
                if(hqAddr.contains(nettyServerIp)){
                    nettyServerIp = hqAddr;
                    break;
                }
            }
            String addrIp = STD.getField(nettyServerIp, 1, '|');
            String addrName = STD.getField(nettyServerIp, 2, '|');
            if (type && !TextUtils.isEmpty(addrIp))
                return addrIp;
            if (!type && !TextUtils.isEmpty(addrName))
                return addrName;
        }
        return type?"未连接行情服务器":"未知行情服务器名称";
    }

    //当前交易服务器信息
    private String getTradeServer(){
        // The trade rows read two app fields; the name row also tests pushSecret, so it shows the
        // fallback whenever pushSecret is empty, even if pushChannel is set.
        if (!TextUtils.isEmpty(app.pushSecret)) {
            return app.pushSecret;
        }
        return "未连接交易服务器";
    }

    //当前交易服务器名称
    private String getTradeServerName(){
        if (!TextUtils.isEmpty(app.pushSecret)) {
            return app.pushChannel;
        }
        return "未知交易服务器名称";
    }

    //当前期权交易服务器信息
    private String  getOptTradeServer(boolean type){
        IOptTradeNettyService mService =  ARouter.getInstance().navigation(IOptTradeNettyService.class);

        // With no option trade service found, the fallback is returned; otherwise the service
        // token is split like a '|' entry.
        if(mService ==null)
            return type?"未连接期权交易服务器":"未知期权交易服务器名称";

        String nettyServerIp = mService.getToken();
        if(!TextUtils.isEmpty(nettyServerIp)){
            String addrIp = STD.getField(nettyServerIp, 1, '|');
            String addrName = STD.getField(nettyServerIp, 2, '|');
            if (type && !TextUtils.isEmpty(addrIp))
                return addrIp;
            if (!type && !TextUtils.isEmpty(addrName))
                return addrName;
        }
        return type?"未连接期权交易服务器":"未知期权交易服务器名称";
    }
}
