/*
 * Lets the user pick a height in centimetres from a wheel dialog and send it to the server.
 * initView seeds height from the stored "HEIGHT" value, keeping 100 unless that value is positive.
 * Tapping the row opens the wheel: scrolling updates the pending height2, and ok copies it into
 * height and the row label. The done button passes height to updatePersonHeight. When the server
 * answers with resultCode 1, that method stores the height, updates the shared ScaleUser and posts
 * an event for "MainActivity". Nothing is stored locally until that request succeeds.
 */
package com.peldadex.ehc.ui.fragments.modifys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.view.CombinView6;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置身高
 */
public class ModifyHeight_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifyHeight_Fragment";

    private TextView m_title_tv;
    private TextView m_righttitle_tv;
    private ImageView top_left_iv;// top_left_iv
    private CombinView6 height_cb6;

    /**
     * Committed height in cm. It starts at 100, the wheel's first entry, which also serves as the
     * fallback when no positive height is stored.
     */
    private int height = 100;
    /** The wheel's height, taken into height by ok. */
    private int height2;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_modify_height;
    }

    @Override
    protected void initView() {
        super.initView();

        findViews();

        m_title_tv.setText(R.string.str_Stature);
        m_righttitle_tv.setText(R.string.done);

        int storedHeight = UserSpUtil.readInt("HEIGHT");
        // Only a positive stored value replaces the 100 default.
        if (storedHeight > 0) {
            height = storedHeight;
        }
        // The label shows the stored value itself, so with nothing positive stored it reads that
        // value while height stays 100.
        height_cb6.setTitle2(storedHeight + " CM");// 设置默认身高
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
        // Row taps open the picker, the right title sends, and the left icon leaves; any other id
        // is ignored.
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
     * 弹出选择身高的框框
     */
    private void height_cb6_Click() {
        // The dialog needs an attached context, so a tap while detached does nothing.
        if (getContext() == null) return;
        // The up arrow stays until the dismiss listener below swaps it back.
        height_cb6.setImage1(R.drawable.ic_shangla);// 设置图标---向上
        WheelViewDialog wheelViewDialog = new WheelViewDialog(getContext());
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();
        // Builds 130 entries for 100 through 229 cm; index i holds i + 100, so index 72 is "172
        // CM".
        for (int i = 100; i < 230; i++) {
            list.add(i + " CM");
        }
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Strips the " CM" suffix added above to get the integer back, e.g. "172 CM"
                // becomes 172. Only ok takes it into height.
                height2 = NumUtils.string2Int(item.replace(" CM", ""));
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                dialogView.cancel();
            }

            @Override
            public void ok(Dialog dialogView) {
                // Dialog.cancel also dismisses, which fires the dismiss listener and restores the
                // down arrow.
                dialogView.cancel();
                height = height2;
                if (height_cb6 != null) height_cb6.setTitle2(height + " CM");// 显示
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (height_cb6 != null) height_cb6.setImage1(R.drawable.ic_xiala);// 设置图标---向下
            }
        });
        // Scrolls the wheel to the committed height, e.g. 172 maps to index 72 of the list built
        // above.
        wheelViewDialog.setSelectPosition(this.height - 100);
        // Resets the pending value because onSelected may not fire when the user confirms without
        // scrolling; ok then keeps the current height.
        height2 = this.height;
        wheelViewDialog.show();
    }

    /**
     * 更新用户身高
     */
    private void updatePersonHeight(final int _height) {
        // Offline: shows an error toast and returns before any request, so nothing is stored.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        String authKey = MainActivity.getAuthKey();
        // _height is final, so the callback stores exactly the value that was sent, even if the
        // wheel changes height meanwhile.
        EhcNetUtils.getInstance().updatePersonHeight(this, authKey, _height, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String result) {
                LogUtils.i(TAG, result);
                // Success needs both a completed request and resultCode 1; anything else only
                // shows the failure toast and leaves local data unchanged.
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    ToastUtil.show(R.string.Modify_Success);
                    UserSpUtil.writeInt("HEIGHT", _height);
                    // Keeps the in-memory ScaleUser in step with the stored "HEIGHT" value.
                    ScaleUser.getUser().setHeight(_height);
                    if (height_cb6 != null) height_cb6.setTitle2(_height + " CM");// 显示
                    // 发送事件
                    CommonEventBus commonEventBus = new CommonEventBus<>(ModifyHeight_Fragment.TAG, "MainActivity", 0, "设置了身高-需要重新下发用户信息");
                    // Posts to the default EventBus with "MainActivity" as the target and 0 as the
                    // payload; the message text says the user info must be sent down again.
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
        // Leaves without sending, so a height confirmed with ok but not sent with done is dropped.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 完成
     */
    private void complete() {
        // Sends the height last confirmed with ok, or the stored or default height if none was.
        updatePersonHeight(this.height);// 修改身高
    }
}
