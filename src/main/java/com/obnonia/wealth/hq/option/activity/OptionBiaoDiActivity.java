package com.obnonia.wealth.hq.option.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

/**
 * The option quotes page (期权行情): the underlyings (标的) whose options are listed.
 * The main screen's menu opens it; the option module
 * itself is not part of this code base, so the page shows its title only.
 */
public class OptionBiaoDiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("期权行情");
        setContentView(title);
    }
}
