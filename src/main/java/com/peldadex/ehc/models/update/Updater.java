/*
 * Checks the server for a newer app version and offers the user an update dialog. checkVersion
 * throttles repeated calls, can give up when the app was opened more than five seconds ago, needs
 * a network and an activity, then fetches the version JSON and compares its code with the
 * installed one. A higher server code leads to showUpdateDialog, whose OK button starts
 * EhcUpdateService with the version bean; an equal or lower code shows a toast only when asked.
 */
package com.peldadex.ehc.models.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;

public class Updater {
    private static final String TAG = "Updater";
    /**
     * Time of the last checkVersion call in milliseconds, kept per Updater instance for the
     * two-second throttle.
     */
    private long lastCheckTime;
    /**
     * The dialog this instance last showed; a new one cancels it first so two never stack.
     */
    private TextTipDialog dialog;

    public Updater() {

    }

    /**
     * 检查版本
     *
     * @param isShowDialogTip       是不是显示对话框提示:true的话在当前线上的版本已经是最新的则显示提示
     * @param isCompareOpenAppTime: 是不是通过打开app的时间比较：时间超过5s就不进行更新
     */
    public void checkVersion(final Activity activity, final boolean isShowDialogTip, final boolean isCompareOpenAppTime) {
        // Calls within two seconds are dropped; since the time is also refreshed here, taps one
        // second apart keep being dropped until a two-second gap occurs.
        if (System.currentTimeMillis() - lastCheckTime < 2000) {//防点点点
            lastCheckTime = System.currentTimeMillis();
            return;
        }
        lastCheckTime = System.currentTimeMillis();
        if (isCompareOpenAppTime) {
            // Example: opened at t and called at t+6000 ms gives 6000 > 5000, so no check is made.
            long currentOpenAppTime = SpUtil.readLong("OPEN_APP_TIME");
            if (System.currentTimeMillis() - currentOpenAppTime > 5 * 1000) {
                return;
            }
        }
        if (!NetUtils.available()) {
            return;
        }
        if (activity == null)
            return;
        // The installed code is read now so the callback compares against it without needing the
        // activity again.
        final int verCode = AppUtils.getVersionCode(activity);
        EhcNetUtils.getInstance().getUpdateVersionJson(activity, new HttpResponse<UpdateVersionBean>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, UpdateVersionBean updateVersionBean, String s) {
                LogUtils.i(TAG, "s---" + s);
                // A failed request or null bean does nothing, with no toast even when
                // isShowDialogTip is true.
                if (isRequestSuccess && updateVersionBean != null) {
                    LogUtils.i(TAG, "服务器上的json--" + updateVersionBean.toString());
                    int serverVerCode = NumUtils.string2Int(updateVersionBean.getVerCode());
                    // Example: server code 12 against installed 11 shows the dialog; server 11
                    // against installed 11 counts as up to date.
                    if (serverVerCode > verCode) {//当前服务器上的版本＞当前客户端的版本
                        showUpdateDialog(activity, updateVersionBean);
                    } else {//已经是最新的版本
                        if (isShowDialogTip)
                            ToastUtil.show(R.string.Latest);
                    }
                }
            }
        });
    }

    private void showUpdateDialog(final Activity activity, final UpdateVersionBean updateVersionBean) {
        // The reply can arrive after the activity has closed, so no dialog is built on a finishing
        // or destroyed one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || updateVersionBean == null) {
            return;
        }
        // No dialog is offered while EhcUpdateService reports a download in progress.
        if (EhcUpdateService.isDownLoading) {//正在下载更新
            return;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new TextTipDialog(activity, StringUtils.getResStr(R.string.New_version_is_available_touch_to_update));
        dialog.isPingBiBack = true;
        dialog.show();
        dialog.setPositive_btBg(R.drawable.sp_018cd1_r6);
        dialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                dialogView.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                // The network is checked again at tap time, since it may have dropped after the
                // dialog appeared.
                if (!NetUtils.available()) {
                    ToastUtil.show(R.string.Network_error);
                } else {
                    Intent intent = new Intent(activity, EhcUpdateService.class);
                    // The bean goes in under DownloadSer as a Serializable, which EhcUpdateService
                    // reads back with getSerializableExtra.
                    intent.putExtra(EhcUpdateService.DownloadSer, updateVersionBean);
                    activity.startService(intent);
                }
            }
        });
    }
}
