/*
 * Shows a read-only summary dialog with a title and seven text fields filled from constructor
 * values. The constructor only stores values, and onCreate inflates the layout and writes them
 * into the views. The two rate fields are shown as percentages, and the two int values are
 * converted to text.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.gallenor.trade.R;

import java.util.List;

public class GetDialog extends Dialog {
    private TextView titleView;
    private TextView price1View;
    private TextView price2View;
    private TextView price3View;
    private TextView price4View;
    private TextView price5View;
    private TextView price6View;
    private TextView price7View;

    private String title;
    private String price1;
    private String price2;
    private String price3;
    int price5Value;
    int price6Value;
    private String  rate4;
    private String  rate7;

    /**
     * Views are not touched here because they exist only after onCreate inflates the layout.
     */
    public GetDialog(Context context, String title, String message, List<String> priceList, boolean singleButton,String price1,String price2,String price3,String rate4,int price5,int price6,String rate7) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price5Value = price5;
        this.price6Value = price6;
        this.rate4 = rate4;
        this.rate7 = rate7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_toast_get);
        titleView = findViewById(R.id.tv_toast_title);
        price1View = findViewById(R.id.tv_price1);
        price2View = findViewById(R.id.tv_price2);
        price3View = findViewById(R.id.tv_price3);
        price4View = findViewById(R.id.tv_price4);
        price5View = findViewById(R.id.tv_price5);
        price6View = findViewById(R.id.tv_price6);
        price7View = findViewById(R.id.tv_price7);
        titleView.setText(title);
        price1View.setText(price1);
        price2View.setText(price2);
        price3View.setText(price3);
        // A rate of "5.2" shows as "5.2%"; a null rate becomes "null%" through string
        // concatenation.
        price4View.setText(rate4+"%");
        // Appending "" matters here, because setText(int) would treat the number as a string
        // resource id. For example, 300 is shown as "300".
        price5View.setText(price5Value+"");
        price6View.setText(price6Value+"");
        price7View.setText(rate7+"%");
    }

}
