package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Server address lists of the quote side: the list kept in SP under spKey merged with the product
 * config's section ([RzIp] cert servers, [HpIp] quote servers: num=N, ip1..ipN). The merged list
 * is written back to SP and returned. Entries have the form "ip:port|name".
 */
public class AddrUtils {

    public static List<String> getAddrs(String spKey, String section) {
        LinkedHashSet<String> addrs = new LinkedHashSet<>();
        List<String> cached = QLSpUtils.getInstance().getStringList(spKey);
        if (cached != null) {
            for (String addr : cached) {
                if (!TextUtils.isEmpty(addr)) {
                    addrs.add(addr);
                }
            }
        }
        if (!TextUtils.isEmpty(section)) {
            MIniFile cfg = QlgHqApp.getInstance().getBaseConfig();
            int num = cfg.readInt(section, "num", 0);
            for (int i = 1; i <= num; i++) {
                String addr = cfg.readString(section, "ip" + i, "");
                if (!TextUtils.isEmpty(addr)) {
                    addrs.add(addr);
                }
            }
        }
        List<String> result = new ArrayList<>(addrs);
        QLSpUtils.getInstance().putStringList(result, spKey);
        return result;
    }
}
