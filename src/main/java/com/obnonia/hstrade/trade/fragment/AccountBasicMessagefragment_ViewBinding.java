/*
 * ButterKnife binding for the account fragment. The constructor looks up the required list view
 * and assigns it to the fragment's field, and unbind clears that field again. unbind works only
 * once: target is nulled on the first call, so a second call throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class AccountBasicMessagefragment_ViewBinding implements Unbinder {
    private AccountBasicMessagefragment target;

    @UiThread
    public AccountBasicMessagefragment_ViewBinding(AccountBasicMessagefragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBasicMessagefragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
