/*
 * Starts pickers for web file inputs. openImageCapture offers a chooser with photo, video and
 * gallery options; openImageSelector opens the ISNav image list with a skin-colored config;
 * openDocument opens the system document picker. requestCameraPermission asks for camera and
 * storage permission before capture and reports the outcome through an ICallback. Results arrive
 * in the caller's onActivityResult under the request code that was used.
 */
package com.obnonia.wealth.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import nwdstock.niwodai.com.router.ICallback;

/**
 * 文件选择的帮助类
 */

public class WebFileChooseUtil {
	/**
	 * 打开系统相册相机选择器
	 */
	public static String openImageCapture(Activity activity) {
		// The returned path is where the camera is told to write a photo. It is returned whatever
		// the user later picks, so the caller must check the result before reading the file.
		String path = "";
		//照片保存目录
		String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
		// Prefers DCIM/Camera, then DCIM/camera, then DCIM itself. The file name is the current
		// time in milliseconds plus .jpg.
		if (new File(folderPath).exists()) {
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/" + System.currentTimeMillis() + ".jpg";
		} else {
			folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/";
			if (new File(folderPath).exists()) {
				path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/camera/" + System.currentTimeMillis() + ".jpg";
			} else {
				path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + System.currentTimeMillis() + ".jpg";
			}
		}
		List<Parcelable> cameraList = new ArrayList<Parcelable>();
		//照片保存路径
		Uri imgUri = Uri.fromFile(new File(path));
		//拍照跳转
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		cameraList.add(cameraIntent);

		//摄像跳转
		Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Video capture gets no output Uri. EXTRA_DURATION_LIMIT is in seconds, so recording stops
		// at 20 seconds.
		videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
		cameraList.add(videoIntent);

		//相册跳转
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
		// Set camera intent to file chooser
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS
				, cameraList.toArray(new Parcelable[]{}));
		// On select image call onActivityResult method of activity
		activity.startActivityForResult(chooserIntent, 5135);

		return path;
	}

	/**
	 *功能描述 请求相机和存储权限
	 */
	public static void requestCameraPermission(Activity activity, final ICallback iCallback) {
		RxPermissions rxPermissions = new RxPermissions(activity);
		rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						// RxPermissions emits true only when every requested permission is
						// granted. Both outcomes pass an empty string to the callback.
						if (aBoolean) {
							iCallback.onSuccess("");
						} else {
							iCallback.onFailure("");
						}
					}
				});
	}

	/**
	 *功能描述 打开图片选择器
	 */
	public static void openImageSelector(Object object, int requestCode) {

		ISListConfig config;
		ISListConfig.Builder builder = new ISListConfig.Builder();
		builder.b(false);
		builder.a(true);

		builder.b(SkinManager.getInstance().getColor(R.color.qlColorTitle));
		builder.c(false);

		builder.a(SkinManager.getInstance().getColor(R.color.qlColorTitle));

		// The built config, the caller's object and requestCode are handed to ISNav as given.
		config = builder.build();
		// 跳转到图片选择器
		ISNav.getInstance().toListActivity(object, config, requestCode);
	}

	/**
	 *功能描述 打开系统文件选择器
	 */

	public static void openDocument(Activity activity, int requestCode) {
		// Allows any MIME type but only openable documents.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
