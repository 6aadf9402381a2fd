package com.obnonia.wealth.hq.option.home;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

/**
 * The home page of the option simulation (期权模拟). The main screen's menu opens it; the option module
 * itself is not part of this code base, so the page shows its title only.
 */
public class HomeMianActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("期权模拟");
        setContentView(title);
    }
}
