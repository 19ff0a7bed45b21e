/*
 * Lets the user pick a weight in kilograms through a weight dialog and send it to the server. It
 * reuses the height screen's layout and retitles its single row. initView reads "WEIGHT" into
 * weightValue. Tapping the row opens the dialog: value changes go to the pending weightValue2, and
 * ok copies that into weightValue and the row label. The done button sends weightValue through
 * updatePersonWeight. When the server returns resultCode 1, that method stores the weight, updates
 * ScaleUser and posts an event for "MainActivity".
 */
package com.peldadex.ehc.ui.fragments.modifys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WeightSelectDialog;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.view.CombinView6;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置体重
 */
public class ModifyWeight_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifyWeight_Fragment";

    private TextView m_title_tv;
    private TextView m_righttitle_tv;
    private ImageView top_left_iv;// top_left_iv
    private CombinView6 height_cb6;

    /**
     * Committed weight in kg, shown on the row and sent on done.
     */
    private float weightValue;
    /**
     * Pending weight while the dialog is open; it reaches weightValue only through ok.
     */
    private float weightValue2;

    @Override
    protected int setLayoutResouceId() {
        // Shares the height layout, so the row keeps the id height_cb6 and initView replaces its
        // title.
        return R.layout.fragment_modify_height;
    }

    @Override
    protected void initView() {
        super.initView();

        findViews();

        m_title_tv.setText(R.string.tizhong);
        m_righttitle_tv.setText(R.string.done);

        // When this reads 0, opening the dialog falls back to the 50.0 kg default below.
        weightValue = UserSpUtil.readFloat("WEIGHT");
        height_cb6.setTitle1(StringUtils.getResStr(R.string.tizhong));
        // The label shows weightValue as a float, e.g. "62.5 Kg", or "0.0 Kg" when nothing is
        // stored.
        height_cb6.setTitle2(weightValue + " Kg");// 设置默认体重
    }

    @Override
    protected void setListener() {
        super.setListener();
        m_righttitle_tv.setOnClickListener(this);// m_righttitle_tv
        top_left_iv.setOnClickListener(this);// top_left_iv
        height_cb6.setOnClickListener(this);// height_cb6
    }

    /**
     * 初始化view
     */
    private void findViews() {
        m_title_tv = (TextView) mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = (TextView) mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = (ImageView) mRootView.findViewById(R.id.top_left_iv);
        height_cb6 = (CombinView6) mRootView.findViewById(R.id.height_cb6);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.height_cb6:// height_cb6
                height_cb6_Click();
                break;
            case R.id.m_righttitle_tv:// m_righttitle_tv
                complete();
                break;
            case R.id.top_left_iv:// top_left_iv
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出选择体重的框框
     */
    private void height_cb6_Click() {
        // The dialog needs an attached context, so a tap while detached does nothing.
        if (getContext() == null) return;
        height_cb6.setImage1(R.drawable.ic_shangla);// 设置图标---向上

        WeightSelectDialog weightSelectDialog = new WeightSelectDialog(getActivity());
        // The up arrow set above stays until the dialog is dismissed.
        weightSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                height_cb6.setImage1(R.drawable.ic_xiala);// 设置图标---向下
            }
        });
        // Each opening starts from the committed weight (50.0 kg when none is stored), so a
        // cancel leaves the label and the weight sent on "done" alike.
        weightValue2 = weightValue != 0 ? weightValue : UserSpUtil.readFloat("WEIGHT", 50.0f);
        weightSelectDialog.show(weightValue2);// 设置默认体重
        weightSelectDialog.setValueChange(new WeightSelectDialog.ValueChange() {
            @Override
            public void change(float value) {
                // Every value change overwrites the pending value, so ok takes the last one
                // reported.
                LogUtils.i(TAG, "--weightSelectDialog--setValueChange--value = " + value);
                weightValue2 = value;
            }
        });
        weightSelectDialog.setBackgroundColor(getResources().getColor(R.color.redTheme));
        weightSelectDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            // Does nothing, so weightValue keeps its committed value.
            @Override
            public void cancel(Dialog dialogView) {

            }

            @Override
            public void ok(Dialog dialogView) {
                // Commits the pending value, e.g. 62.5 after the dialog reported 62.5.
                weightValue = weightValue2;
                if (height_cb6 != null) height_cb6.setTitle2(weightValue + " Kg");// 显示
            }
        });
    }

    /**
     * 更新用户体重
     */
    private void updatePersonWeight(final float weight) {
        // Offline: shows an error toast and returns before any request, so nothing is stored.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        String authKey = MainActivity.getAuthKey();
        // weight is final, so the callback stores exactly the value that was sent.
        EhcNetUtils.getInstance().updatePersonWeight(this, authKey, weight, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String result) {
                LogUtils.i(TAG, result);
                // Only a completed request with resultCode 1 writes "WEIGHT" and ScaleUser;
                // otherwise only the failure toast shows.
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    ToastUtil.show(R.string.Modify_Success);
                    UserSpUtil.writeFloat("WEIGHT", weight);
                    ScaleUser.getUser().setWeight(weight);
                    if (height_cb6 != null)
                        height_cb6.setTitle2(weight + " Kg");// 显示体重
                    // 发送事件
                    CommonEventBus commonEventBus = new CommonEventBus<>(ModifyWeight_Fragment.TAG, "MainActivity", 0, "设置了身高-需要重新下发用户信息");
                    EventBus.getDefault().post(commonEventBus);
                } else {
                    ToastUtil.show(R.string.Modify_Failed);
                }
            }
        });
    }

    /**
     * 返回
     */
    private void back() {
        // Leaves without sending, so a weight confirmed with ok but not sent with done is dropped.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 完成
     */
    private void complete() {
        // Sends only the committed weight; a value scrolled to but not confirmed with ok is left
        // out.
        updatePersonWeight(weightValue);// 修改体重
    }
}
