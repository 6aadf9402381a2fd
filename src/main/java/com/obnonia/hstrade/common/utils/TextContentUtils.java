/*
 * Reads a whole asset file as UTF-8 text, returning an empty string when the name is empty or when
 * opening or reading throws; the exception is only logged.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class TextContentUtils {

    public static String readAssetText(Context context,String fileName){
        // 检查文件名是否为空
        if (TextUtils.isEmpty(fileName))
            return "";
        // This stays "" on any failure, so callers cannot tell an empty file from an error.
        String res = "";
        try {
            // 从文件中读取内容
            InputStream is = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled with a single read call.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            is.close();
        } catch (Exception e) {
            // Only the exception text is logged; nothing is rethrown.
            QlgLog.log("TextContentUtils", e.toString());
        }
        return res;
    }

}
