package com.obnonia.wealth.hq.option.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.gallenor.base.router.hqimpl.TypeTmenu;

/**
 * The option T-quote page (T型报价) for the T-menu entry the stock detail page passes as
 * "sub_index". The option module itself is not part of this code base, so the page shows its
 * title only.
 */
public class TxbjActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeTmenu menu = (TypeTmenu) getIntent().getSerializableExtra("sub_index");
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(menu == null ? "T型报价" : "T型报价 " + menu);
        setContentView(title);
    }
}
