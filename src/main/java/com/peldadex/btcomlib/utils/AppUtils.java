/*
 * Static helpers for app metadata, the UI language code and APK installation. The version helpers
 * read the installed package through PackageManager and fall back to 0 or an empty string.
 * getLocalStr maps the device language to one of the class's codes. getApkCode and installApp work
 * on an APK file on disk.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = "AppUtils";
	public static final String zh = "zh";
	public static final String en="en";

	public static final String ko="ko";
	public static final String fr="fr";
	public static final String de="de";
	public static final String ja="ja";
	public static final String ru="ru";

	public static final String il="il";
	public static final String iw="iw";


	/**
	 * 获取应用程序版本号
	 */
	public static int getVersionCode(Context mContext) {
		int versionCode = 0;
		try {
			// Returns 0 if the package is not found.
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVerName(Context context) {
		String verName = "";
		try {
			// The version name gets a "V" prefix, so "1.2" becomes "V1.2"; lookup failure returns
			// "".
			verName = "V" + context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	public static String getLocalStr(){
		// An empty device language keeps the default "zh".
		String local=zh;
		String language = Locale.getDefault().getLanguage();
		if(TextUtils.isEmpty(language)){
		}else{
			language=language.toLowerCase();
			// Checks run in order and the first substring match wins; any language not listed
			// falls through to "en". Both "iw" and "il" map to "iw".
			if(language.contains("zh")){
				local=zh;
			}else if(language.contains("ko")){
				local=ko;
			}else if(language.contains("fr")){
				local=fr;
			}else if(language.contains("de")){
				local=de;
			}else if(language.contains("ja")){
				local=ja;
			}else if(language.contains("ru")){
				local=ru;
			}else if(language.contains(iw)||language.contains(il)){
				local=iw;
			}else{
				local=en;
			}
		}

		return local;
	}


// 获取对应安装包的版本号
	public static int getApkCode(Context context, String apkPath) {
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
		}
		// -1 means the context was null or the file could not be parsed as a package.
		return -1;
	}

	/**
	 * 安装APk
	 * @param context 上下文
	 * @param appFile 文件名
	 * @param authority FileProvider的路径，FileProvider在AndroidManifest.xml中定义的属性：android:authorities
	 */
	public static void installApp(Context context, String appFile, String authority) {
		// A null path or a missing file returns silently, without starting anything.
		if (appFile != null) {
			File file = new File(appFile);
			if(file.exists()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri;
				// 由于没有在Activity环境下启动Activity,设置下面的标签
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					uri = FileProvider.getUriForFile(context, authority, file);
				} else {
					uri = Uri.fromFile(file);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}
	}
}
