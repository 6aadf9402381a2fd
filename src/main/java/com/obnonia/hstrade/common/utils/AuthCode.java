/*
 * Generates a random digit code and draws it on a 120x60 image: a random light fill, 100 short
 * noise lines in a mid tone, then each character in a darker random color, size and rotation.
 * randomCode and createImage share one Random.
 */
package com.obnonia.hstrade.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import java.util.Random;

/**
 * 验证码产生器<br>
 * 用法：<br>
 * <pre>
 *  String authCode = generator.randomCode(4);
 *  generator.createImage(authCode);
 * </pre>
 *
 */
public class AuthCode {

    Random random = new Random();

    /**
     * 创建图形<br>
     * 调用该方法前，需要先调用：
     *
     * @see #randomCode(int) 获取随机码
     */
    public BitmapDrawable createImage(String authCode) {

        if (null == authCode || authCode.length() == 0) {
            throw new IllegalArgumentException("authCode must be > 0");
        }

        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(randomColor(200, 250));
        //填充整个图形区域
        canvas.drawRect(0, 0, 120, 60, paint);

		/* 绘制干扰线 */
        paint.setColor(randomColor(160, 200));
        for (int i = 0; i < 100; i++) {
            int x = random.nextInt(120);
            int y = random.nextInt(60);
            // Each noise line starts anywhere in the image and runs 0 to 14 pixels right and down.
            int x1 = random.nextInt(15);
            int y1 = random.nextInt(15);
            canvas.drawLine(x, y, x + x1, y + y1, paint);
        }

		/* 绘制验证码 */
        int cLen = authCode.length();
        // Splits the width into cLen+1 slots and centres character i in slot i. For 4 characters,
        // charW is 24, giving x positions of 12, 36, 60 and 84.
        int charW = 120 / (cLen + 1);
        Matrix matrix = new Matrix();
        for (int i = 0; i < cLen; i++) {
            char c = authCode.charAt(i);
            paint.setColor(randomColor(20, 130));
            paint.setTextSize(randomInt(30, 40));

            //根据图形的坐标来确定要输出文字的位置
            //同时根据文字大小确保文字是在图形内
            matrix.setRotate(randomInt(-30, 30), 60, 30);
            canvas.setMatrix(matrix);
            // The baseline y is half of 60 plus the text height, minus 5. A measured height of 40
            // gives 50 - 5 = 45.
            canvas.drawText(String.valueOf(c), charW * i + (charW >> 1), ((60 + measureTextHeight(paint)) >> 1) - 5, paint);
        }

        return new BitmapDrawable(bitmap);
    }

    /**
     * 测量需要的字体高度
     */
    private int measureTextHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 返回颜色<br>
     * 颜色值由min到max来获取
     */
    private int randomColor(int min, int max) {
        if (min > 255) {
            min = 255;
        }
        if (max > 255) {
            max = 255;
        }
        // Both bounds are first capped at 255. Each channel is then min + nextInt(max - min), so
        // (200, 250) gives values from 200 to 249.
        return Color.argb(255, min + random.nextInt(max - min), min + random.nextInt(max - min), min + random.nextInt(max - min));
    }

    /**
     * 返回 [indexA, indexB) 区间内的随机数
     *
     * @return
     */
    private int randomInt(int indexA, int indexB) {
        return indexA + random.nextInt(indexB - indexA);
    }


    public String randomCode(int count) {
        // Each of the count characters is a digit picked uniformly from 0 to 9; a count below 1
        // returns null.
        if (count < 1)
            return null;
        String rets[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            buffer.append(rets[random.nextInt(rets.length)]);
        }
        return buffer.toString();
    }

}
