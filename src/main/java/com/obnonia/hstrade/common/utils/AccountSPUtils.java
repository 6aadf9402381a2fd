/*
 * Lazily created singleton that reads, writes and removes string values in the private
 * Account_info SharedPreferences file. setContext must be called first: every accessor calls
 * context.getSharedPreferences, so a null context throws NullPointerException. Writes use commit,
 * which saves synchronously on the calling thread.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountSPUtils {
    //定义Context
    private Context context;
    //单例需要volatile
    private static volatile AccountSPUtils instance=null;
    private AccountSPUtils(){};
    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * inside stops two threads from both creating one.
     */
    public static AccountSPUtils getInstance(){
        if(instance==null){
            synchronized (AccountSPUtils.class){
                if(instance==null){
                    instance=new AccountSPUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置应用上下文
     * @param context
     */
    public void setContext(Context context){
        this.context=context;
    }


    /**
     * 保存Sp
     * @param key
     * @param value
     */
    public  void saveString(String key ,String value){
        SharedPreferences sharedPreferences=null;
        sharedPreferences=context.getSharedPreferences("Account_info",Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            SharedPreferences.Editor shareEditor=sharedPreferences.edit();
            shareEditor.putString(key,value);
            shareEditor.commit();
        }
    }
    /**
     * 获取保存的字符串
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String key, String defValue){
        SharedPreferences sharedPreferences=null;
        sharedPreferences=context.getSharedPreferences("Account_info",Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            // Returns defValue when the key was never saved or has been removed.
            return sharedPreferences.getString(key,defValue);
        }
        return null;
    }
    /**
     * 删除Sp
     * @param key
     */
    public void remove(String key){
        SharedPreferences sharedPreferences=null;
        sharedPreferences=context.getSharedPreferences("Account_info",Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            SharedPreferences.Editor shareEditor=sharedPreferences.edit();
            shareEditor.remove(key);
            shareEditor.commit();
        }
    }
}
