/*
 * Downloads and installs an app update described by an UpdateVersionBean passed in the start
 * intent. onStartCommand first checks whether an APK already saved under the SD path is newer than
 * the installed app, not older than the server version and matches the expected MD5; if so it
 * installs it at once, otherwise it downloads the file over HTTPS into that same path, posts
 * progress on the EventBus, checks the MD5 again and then installs. The static isDownLoading flag
 * is shared with Updater, which skips its dialog while a download runs, and it turns away a second
 * start during a download.
 */
package com.peldadex.ehc.models.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.FileUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EhcUpdateService extends Service {
    public static final String TAG = "EhcUpdateService";
    /**
     * Folder appended to FileUtils.getSDPath() for saved APKs; it begins and ends with a slash so
     * the file name can be joined directly.
     */
    private static String apkPath = "/EhcApks/";
    /**
     * Intent extra key under which the UpdateVersionBean must be put; Updater uses it when
     * starting this service.
     */
    public static final String DownloadSer = "DownloadPath";
    /**
     * Set to true when a download starts and on each progress tick, and back to false on success
     * or error; while true, every new start command returns without work.
     */
    public static boolean isDownLoading=false;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if(isDownLoading){//正在下载则不能再次下载
            return super.onStartCommand(intent, flags, startId);
        }
        // A restart of the sticky service brings a null intent.
        boolean hasExtra = intent != null && intent.hasExtra(DownloadSer);
        if(!hasExtra){
            return super.onStartCommand(intent, flags, startId);
        }
        // The cast relies on the extra having been stored as an UpdateVersionBean, as Updater
        // does; any other Serializable would throw ClassCastException.
        final UpdateVersionBean updateVersionBean = (UpdateVersionBean) intent.getSerializableExtra(DownloadSer);
        if(updateVersionBean==null){
            return super.onStartCommand(intent, flags, startId);
        }
        LogUtils.i(TAG,"----onStartCommand-"+updateVersionBean.toString());
        //判断apk文件是否有下载
        File saveApk = getSaveApk(updateVersionBean);
        // A saved file is reused only when the version test passes and its hash matches; otherwise
        // it is downloaded again over the same path.
        boolean fileDownLoaded = judgeFileDownLoaded(updateVersionBean, saveApk.getAbsoluteFile());
        if (fileDownLoaded && matchesMd5(saveApk, updateVersionBean.getVerMD5())) {//文件有下载则直接跳转
            install(saveApk.getAbsolutePath());
        } else {
            //文件没有下载则继续下载
            String downLoadFilePath = getDownLoadFilePath(updateVersionBean);
            // Set before the request is queued so a second start arriving during the download is
            // stopped by the first check.
            isDownLoading=true;

            NetUtils.getInstance().getFileDownLoad(this,downLoadFilePath, new FileCallback(saveApk.getParent(),saveApk.getName()){
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    isDownLoading=false;
                    // Only a result ending in .apk is checked and installed; any other file is
                    // left alone with no install.
                    if(file!=null&&file.getAbsolutePath().endsWith(".apk")){
                        // A mismatching file is deleted so the next start does not find it and try
                        // the version test on it again.
                        if (!matchesMd5(file, updateVersionBean.getVerMD5())) {
                            LogUtils.i(TAG,"----MD5不匹配---"+file.getAbsolutePath());
                            file.delete();
                            return;
                        }
                        install(file.getAbsolutePath());
                        LogUtils.i(TAG,"----下载完成---"+file.getAbsolutePath());
                    }
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    isDownLoading=true;
                    LogUtils.i(TAG,"----下载中---currentSize="+currentSize+"--totalSize="+totalSize+"--progress="+progress+"--networkSpeed="+networkSpeed);
                    // Each tick posts the progress value wrapped in a CommonEventBus tagged with
                    // this service's TAG, for a listener on the default EventBus to display.
                    CommonEventBus<Float> floatCommonEventBus = new CommonEventBus<>(TAG, "About_Fragment",0,null);
                    floatCommonEventBus.setContent(progress);
                    EventBus.getDefault().post(floatCommonEventBus);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    isDownLoading=false;
                    LogUtils.i(TAG,"----下载出错---");
                }
            });

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 判断安装包是否已下载到本地，且其版本不低于服务器版本、高于当前安装的版本
     */
    public boolean judgeFileDownLoaded(UpdateVersionBean updateVersionBean, File apkFile) {
        int currentVerCode = AppUtils.getVersionCode(getBaseContext());
        int apkVerCode = AppUtils.getApkCode(this, apkFile.getAbsolutePath());
        int serversVerCode = NumUtils.string2Int(updateVersionBean.getVerCode());
        LogUtils.i(TAG,"serversVerCode="+serversVerCode+"---currentVerCode="+ currentVerCode+"---apkVerCode="+apkVerCode);
        // Example: installed code 10, server code 12, saved APK code 12 gives 12 >= 12 and 10 <
        // 12, so true; a saved APK of code 11 fails the first test and a new download follows.
        return apkVerCode >= serversVerCode && currentVerCode < apkVerCode;
    }

    private String getDownLoadFilePath(UpdateVersionBean updateVersionBean) {
        String fileName = updateVersionBean.getFileName();
        String apk = "https://downloads.example/ehc_apk/";
        // addEndWith lets the server give either name or name.apk; both yield one URL ending in
        // .apk.
        return addEndWith(apk + fileName, ".apk");
    }

    private File getSaveApk(UpdateVersionBean updateVersionBean) {
        String SDPath = FileUtils.getSDPath();
        // Built from the same file name with .apk ensured, so a later start with an equal bean
        // finds the same file.
        return new File(SDPath + apkPath + addEndWith(updateVersionBean.getFileName(), ".apk"));
    }

    private boolean matchesMd5(File file, String expectedMd5) {
        // A missing file or a null or blank expected hash returns false, so in that case nothing
        // is ever reused or installed.
        if (file == null || !file.isFile() || expectedMd5 == null || expectedMd5.trim().isEmpty()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat however large the APK is.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte is masked to 0..255 and written as two lowercase hex digits,
                // e.g. -1 becomes ff and 10 becomes 0a, giving a 32-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            // Case and surrounding spaces in the server value are ignored when comparing.
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            // Any failure opening, reading or hashing the file counts as a mismatch.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String addEndWith(String path, String endWith) {
        // Example: "ehc" becomes "ehc.apk", while "ehc.apk" is returned unchanged.
        if (!path.endsWith(endWith)) {
            path = path + endWith;
        }
        return path;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private void install(String apkPath) {
        LogUtils.i(TAG,"开始执行安装: " + apkPath);
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 版本大于 N ，开始使用fileProvider 进行安装
            LogUtils.i(TAG,"版本大于 N ，开始使用 fileProvider 进行安装");
            // Grants the receiving installer read access to the content URI; without it the
            // installer cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the APK folder, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(
                    this
                    , "com.peldadex.ehc.fileprovider"
                    , apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            LogUtils.i(TAG,"正常进行安装");
            // From Android N on, handing a file URI to another app throws FileUriExposedException,
            // which is why only older versions take this branch.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
}
