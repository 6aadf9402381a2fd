/*
 * Wraps an encrypted SharedPreferences file for reading and writing strings, behind a singleton
 * that resets its Context from the application on every getInstance call. The store is created on
 * the first read or write, using the Context set by then.
 */
package com.obnonia.wealth.manager;

import android.content.Context;

import com.obnonia.wealth.app.QlgHqApp;
import com.securepreferences.SecurePreferences;

/**
 * Secure SharedPreferences.
 * 
 */
public class SecurePrefManager {
    private static SecurePrefManager instance;
    private SecurePreferences prefs = null;
    private Context context = null;

    private SecurePrefManager() {

    }

    public static SecurePrefManager getInstance() {
        if (instance == null) {
            instance = new SecurePrefManager();
        }
        // Setting the context on each call ensures getPrefs has one before its first use; once
        // prefs exists, the context is no longer read.
        instance.setContext(QlgHqApp.getInstance().getContext());
        return instance;
    }

    private SecurePreferences getPrefs() {
        if (prefs == null) {
            prefs = new SecurePreferences(context, "", "user_prefs.xml");
        }
        return prefs;
    }

    public void putString(String key, String value) {
        SecurePreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes before returning, so the value is stored when putString ends.
        editor.commit();
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }
}
