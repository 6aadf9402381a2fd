package com.obnonia.wealth.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.gallenor.base.utils.Utils;
import com.obnonia.wealth.R;

/**
 * The cover images the K-line chart draws over an indicator the user may not see yet (黑马战略家,
 * 神奇画笔 and 三色军 areas), loaded once from the app's resources.
 */
public class BitmapManager {

    private static BitmapManager instance;

    private Bitmap bitmap;
    private Bitmap magicBrushBitmap;
    private Bitmap hmzlBitmap;

    public static synchronized BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    /** Cover of the 三色军 (SSJ) area. */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = load(R.mipmap.ql_kline_lock_ssj);
        }
        return bitmap;
    }

    /** Cover of the 神奇画笔 (magic brush) area. */
    public Bitmap getMagicBrushBitmap() {
        if (magicBrushBitmap == null) {
            magicBrushBitmap = load(R.mipmap.ql_kline_lock_magic);
        }
        return magicBrushBitmap;
    }

    /** Cover of the 黑马战略家 area. */
    public Bitmap getHmzlBitmap() {
        if (hmzlBitmap == null) {
            hmzlBitmap = load(R.mipmap.ql_kline_lock_hmzl);
        }
        return hmzlBitmap;
    }

    /**
     * The part of the bitmap to draw into an area whose height is ratio times its width: the
     * bitmap's full height and, from the left, the width that keeps the bitmap's proportions
     * (at most its width).
     */
    public Rect getSrcRect(float ratio, Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = ratio > 0 ? Math.min(bitmap.getWidth(), Math.round(height / ratio)) : bitmap.getWidth();
        return new Rect(0, 0, Math.max(1, width), height);
    }

    public Rect getSourceRect(float ratio, Bitmap bitmap) {
        return getSrcRect(ratio, bitmap);
    }

    private static Bitmap load(int resId) {
        return BitmapFactory.decodeResource(Utils.getContext().getResources(), resId);
    }
}
