/*
 * Binds one list row's self-select star. A Builder collects the context, image view, stock and
 * listener, and the private constructor copies them into final fields. bind reads the stock's
 * membership once, sets the matching icon and installs a tap handler that adds or removes the
 * stock through SelfCodeManagerBase and then calls the listener.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;

/**
 * The add/remove self-select star of a list row: bind() shows whether the stock is in the
 * self-selected list (default group) and makes a tap add or remove it, then tells the listener
 * so the row redraws.
 */
public class SelfOperManager {
    private final Context context;
    private final ImageView imageView;
    private final StockInfo stock;
    private final OnSelfChangedListener listener;

    public interface OnSelfChangedListener {
        void onSelfChanged();
    }

    private SelfOperManager(Builder builder) {
        this.context = builder.context;
        this.imageView = builder.imageView;
        this.stock = builder.stock;
        this.listener = builder.listener;
    }

    public void bind() {
        // Without a view or a stock, bind does nothing, leaving any earlier icon and click handler
        // on the view.
        if (imageView == null || stock == null) {
            return;
        }
        // Membership is read once, at bind time, and captured by the handler. Unless bind runs
        // again, for example from the listener, a second tap repeats the same add or remove.
        final boolean isSelf = SelfCodeManagerBase.getInstance().isSelfCode(stock.market, stock.stockCode);
        imageView.setImageResource(isSelf ? R.mipmap.self_set : R.mipmap.add_self);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    SelfCodeManagerBase.getInstance().removeStock(stock.market, stock.stockCode, SelfCodeUtils.DEFAULT_GROUP);
                } else {
                    // A newly selected stock goes to the top of the default group, not its end.
                    SelfCodeManagerBase.getInstance().addStockInfoToTop(stock, SelfCodeUtils.DEFAULT_GROUP);
                }
                // Called after either change; a null listener just skips the redraw notice.
                if (listener != null) {
                    listener.onSelfChanged();
                }
            }
        });
    }

    /**
     * Only the context is required. A missing view or stock makes bind a no-op, and a missing
     * listener skips the callback.
     */
    public static class Builder {
        private final Context context;
        private ImageView imageView;
        private StockInfo stock;
        private OnSelfChangedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setStockInfo(StockInfo stock) {
            this.stock = stock;
            return this;
        }

        public Builder setOnSelfChangedListener(OnSelfChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public SelfOperManager build() {
            return new SelfOperManager(this);
        }
    }
}
