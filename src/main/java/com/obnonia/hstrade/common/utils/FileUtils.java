package com.obnonia.hstrade.common.utils;

import android.content.Context;

import com.gallenor.base.logger.QlgLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
	private Context context;
	
	public FileUtils(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 把配置文件保存到本地
	 * @param fileName 文件名
	 * @param data byte数组
	 */
	public void saveConfigFile(String fileName, byte[] data) {
		QlgLog.log(TAG, "saveConfigFile--->fileName = " + fileName);
		// 创建文件
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file in app storage. If opening fails, the error
			// is logged and nothing is written.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
			QlgLog.logError(e1.toString());
			return;
		}
		// Decodes the bytes as "UNICODE", then re-encodes them as UTF-8 behind the UTF-8
		// byte-order mark, the form MIniFile reads back.
		String unicodeStr = EncodingUtils.getString(data, "UNICODE");
		byte[] unibytes = EncodingUtils.getBytes(unicodeStr, "UTF-8");
		try {
			fos.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
			fos.write(unibytes);
		} catch (IOException e) {
			QlgLog.logError(e.toString());
			try {
				fos.close();
			} catch (IOException e2) {
				QlgLog.logError(e2.toString());
			}
			return;
		}
		try {
			fos.close();
		} catch (IOException e) {
			QlgLog.logError(e.toString());
			return;
		}
		QlgLog.log(TAG, "initCfgINI--->服务器配置文件下载完成!");
	}
	private static final String TAG = FileUtils.class.getSimpleName();

}
