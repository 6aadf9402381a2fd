/*
 * Shows the CalendarView inside a full-screen dialog layout with three given date strings marked,
 * and lets the calendar's right title button close the dialog. The constructor stores the dates,
 * and onCreate uses them only after it has inflated the layout.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class DateDialog extends Dialog{
    private String firstDate;
    private String secondDate;
    private String thirdDate;
    public DateDialog(Context context,String firstDate,String secondDate,String thirdDate) {
        super(context, R.style.HS_Dialog_Fullscreen);
        // Called in the constructor because a window feature has to be requested before onCreate
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.firstDate = firstDate;
        this.secondDate = secondDate;
        this.thirdDate = thirdDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_data_dialog_main);
        setCanceledOnTouchOutside(false);

        CalendarView calendar =(CalendarView) findViewById(R.id.calendar);
        List<String> markDates = new ArrayList<String>();
        markDates.add(firstDate);
        markDates.add(secondDate);
        markDates.add(thirdDate);
        calendar.setMarkDates(markDates);
        calendar.setDialog(this);

    }


    public void setCallBack(
            IClickCallBack callback) {
    }
}
