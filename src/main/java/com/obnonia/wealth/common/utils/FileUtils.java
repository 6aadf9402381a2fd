package com.obnonia.wealth.common.utils;

import android.content.Context;

import com.gallenor.base.logger.QlgLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads bundled assets and copies them to files.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * The asset as UTF-8 text; "" when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            QlgLog.error(TAG, "readAssetFile " + fileName + ": " + e);
            return "";
        }
    }

    /**
     * Copies asset fileName to the file destPath (its directory created when missing), the path
     * both callers then load.
     */
    public static boolean copyAssetFile(Context context, String fileName, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(fileName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            QlgLog.error(TAG, "copyAssetFile " + fileName + ": " + e);
            return false;
        }
    }
}
