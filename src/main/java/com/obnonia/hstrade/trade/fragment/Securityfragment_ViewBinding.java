/*
 * Butter Knife binding for Securityfragment. It stores the list view in the fragment and routes
 * the query and commit buttons to its onClick; it keeps both buttons so unbind can take their
 * listeners off.
 */
package com.obnonia.hstrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class Securityfragment_ViewBinding implements Unbinder {
    private Securityfragment target;

    private View btnQueryView;
    private View btnCommitView;

    @UiThread
    public Securityfragment_ViewBinding(final Securityfragment target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // findRequiredView throws if the button is absent; the string names the bound method in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
        btnQueryView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap can't run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Commit shares the same onClick, which tells the buttons apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Securityfragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        // Taking the listeners off stops later clicks from reaching the fragment through the
        // anonymous listeners that hold it.
        btnQueryView.setOnClickListener(null);
        btnQueryView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
