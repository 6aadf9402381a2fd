/*
 * Stores Account objects as JSON strings under caller-chosen keys in AccountSPUtils, using the
 * Gson instance passed in.
 */
package com.obnonia.hstrade.common.utils;

import com.google.gson.Gson;
import com.obnonia.hstrade.trade.bean.Account;

public class AccountTool {
    /**
     * 保存账号
     */
    public  static void saveAccount(Account account, Gson gson, AccountSPUtils accountSPUtils, String key){
        accountSPUtils.saveString(key, gson.toJson(account));
    }
    /**
     * 获取账号
     */
    public  static Account loadAccount(Gson gson, AccountSPUtils accountSPUtils, String key){
       // Must use the same key and a Gson able to read what saveAccount wrote under it.
       return gson.fromJson(accountSPUtils.getString(key, ""), Account.class);
    }
    /**
     * 移除账号
     */
    public static void removeAccount(AccountSPUtils utils, String key) {
        utils.remove(key);
    }
}
