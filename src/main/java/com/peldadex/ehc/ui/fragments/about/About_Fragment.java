/*
 * Shows the app's About page: the installed version name and, when the network is up, the result
 * of a server update query, either an offer to update or a note that this build is current.
 * Tapping the version row opens a confirm dialog, and its OK button starts EhcUpdateService with
 * the stored update bean. The service's progress comes back as CommonEventBus posts and is shown
 * as toasts. mUpdateVersionBean links these steps: it is set only when the server's version code
 * is higher, and the dialog and the service start both do nothing without it.
 */
package com.peldadex.ehc.ui.fragments.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.update.EhcUpdateService;
import com.peldadex.ehc.models.update.UpdateVersionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于
 */

public class About_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "About_Fragment";

    private RelativeLayout version_rl;
    private TextView version_tv, version_desc_tv1, version_desc_tv2;
    /**
     * Holds the server's update info only when it is newer than the installed build. It stays null
     * otherwise, which makes a click on the version row do nothing.
     */
    UpdateVersionBean mUpdateVersionBean;
    /**
     * The single tip dialog kept by showUpdateDialog; any earlier one is cancelled before a new
     * one is built.
     */
    private TextTipDialog dialog;
    private TextView m_title_tv;
    private TextView m_righttitle_tv;
    private ImageView top_left_iv;


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here so progress posts reach onEventMainThread; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        bindViews();
        ViewUtils.hideView(m_righttitle_tv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        top_left_iv.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Cached here as the prefix for the progress toasts built in onEventMainThread.
        haveDownedStr = BaseActivity.getString_(R.string.yxz_d);

        // With no network no request is made, so version_rl keeps the visibility the layout gives
        // it and no update can be offered.
        if (NetUtils.available()) {
            int verCode = AppUtils.getVersionCode(getContext());
            EhcNetUtils.getInstance().getUpdateVersionJson(About_Fragment.this, new HttpResponse<UpdateVersionBean>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, UpdateVersionBean updateVersionBean, String s) {
                    LogUtils.i(TAG, "s---" + s);
                    // A failed request or a null bean leaves the row untouched; the row is shown
                    // only once a parsed answer arrives.
                    if (isRequestSuccess && updateVersionBean != null) {
                        ViewUtils.displayView(version_rl);
                        LogUtils.i(TAG, "服务器上的json--" + updateVersionBean.toString());
                        // The server's version code arrives as a string and is parsed by
                        // NumUtils.string2Int. For example, server "12" against installed 11
                        // offers the update, while 11 or lower shows the current and latest labels
                        // and leaves mUpdateVersionBean null.
                        if (NumUtils.string2Int(updateVersionBean.getVerCode()) > verCode) {
                            mUpdateVersionBean = updateVersionBean;
                            // Only the first description line is used in this case, holding the
                            // update label and the server's file name.
                            ViewUtils.goneView(version_desc_tv2);
                            String s1 = BaseActivity.getString_(R.string.djgx_) + " : " + updateVersionBean.getFileName();
                            ViewUtils.setTextViewStr(version_desc_tv1, s1);
                        } else {
                            ViewUtils.setTextViewStr(version_desc_tv1, BaseActivity.getString_(R.string.dqbb));
                            ViewUtils.setTextViewStr(version_desc_tv2, BaseActivity.getString_(R.string.Latest));

                        }
                    }
                }
            });
        }
    }


    private void bindViews() {
        m_title_tv = mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = mRootView.findViewById(R.id.top_left_iv);
        version_rl = mRootView.findViewById(R.id.version_desc_rl);
        version_rl.setOnClickListener(this);
        version_tv = mRootView.findViewById(R.id.version_tv);
        version_desc_tv1 = mRootView.findViewById(R.id.version_desc_tv1);
        version_desc_tv2 = mRootView.findViewById(R.id.version_desc_tv2);

        m_righttitle_tv.setText(R.string.gengxin);
        ViewUtils.goneView(m_righttitle_tv);
        m_title_tv.setText(BaseActivity.getString_(R.string.str_About));
        version_tv.setText(BaseActivity.getString_(R.string.ehcAPP) + " Version:" + AppUtils.getVerName(getContext()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_iv:
                back();
                break;
            case R.id.version_desc_rl:
                showUpdateDialog(getActivity(), mUpdateVersionBean);
                break;
        }

    }

    private void showUpdateDialog(Activity activity, UpdateVersionBean updateVersionBean) {
        // Returns without a dialog when the activity is gone or finishing, or when no newer
        // version was found.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || updateVersionBean == null) {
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
            public void ok(Dialog dialogView) {
                // OK closes the dialog and then starts the download through update(); Cancel only
                // closes it.
                dialogView.cancel();
                update();
            }
        });
    }

    /**
     * Checks the network again, since it may have dropped after the page loaded. The bean is
     * passed under the service's DownloadSer key.
     */
    private void update() {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else if (mUpdateVersionBean != null) {
            Intent updateIntent = new Intent(getActivity(), EhcUpdateService.class);
            updateIntent.putExtra(EhcUpdateService.DownloadSer, mUpdateVersionBean);
            getActivity().startService(updateIntent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private String haveDownedStr;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus event) {
        // Only events whose whichReceive names this fragment's TAG are handled. The content is
        // read as a Float fraction and scaled by 100, so 0.5 becomes 50 before numBaoLiuWei1
        // formats it, and a percent sign follows.
        if (event.whichReceive.contains(TAG)) {//接收到消息
            LogUtils.i(TAG, "About_Fragment--onEventMainThread接收到CommonEventBus信息--" + event.toString());
            float p = (Float) event.getContent();
            ToastUtil.show(haveDownedStr + " : " + NumUtils.numBaoLiuWei1(p * 100) + "%");

        }
    }

    /**
     * Finishes the hosting activity rather than popping the fragment; does nothing if mActivity is
     * null.
     */
    private void back() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }


}
