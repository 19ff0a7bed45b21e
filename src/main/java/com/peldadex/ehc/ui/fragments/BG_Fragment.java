/*
 * Shows a blood glucose reading and lets the user mark it as taken fasting or after a meal.
 * initData restores that choice (timeSelect) from UserSpUtil and labels time_sp_tv, and tapping
 * the label opens a two-item wheel dialog whose OK saves a new index. setMesureResult uses
 * timeSelect both to grade the value through ThreeOneManager and to set the record type before
 * uploading, so the choice on the label drives both. setMesureResult2Null resets the display, and
 * title text always goes to the TextView the host passed to setActivityTopTittleTv.
 */
package com.peldadex.ehc.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.upload.UpLoadUtil;
import com.peldadex.ehc.ui.fragments.modifys.ModifyAddInfo_Fragment;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.ViewUtilsEHC;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖的界面
 */

public class BG_Fragment extends BaseFragment {
    public static final String TAG = BG_Fragment.class.getSimpleName();
    //时间选择
    public static final String TIME_SELECT = "TIME_SELECT";
    /**
     * These views are assigned in findViews during initView, so they are null before that, which
     * is why the result setters check them.
     */
    CombinView5 cb5_bg;
    LevelColorView bg_lcv;
    TextView time_sp_tv;

    /**
     * 0 selects the first list item (R.string.kongfu); any other value is shown as the second item
     * and uploaded as type 3.
     */
    private int timeSelect = 0;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bg;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        ViewUtilsEHC.setCb5Title2(cb5_bg, "0");
        // Restores the choice last confirmed with OK, so the label and the grading carry over
        // between sessions.
        timeSelect = UserSpUtil.readInt(TIME_SELECT);
        updateTime_sp_tv();
    }

    private void findViews() {
        bg_lcv = (LevelColorView) mRootView.findViewById(R.id.bg_lcv);
        cb5_bg = (CombinView5) mRootView.findViewById(R.id.cb5_bg);
        time_sp_tv = (TextView) mRootView.findViewById(R.id.bg_time_tv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        time_sp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpDialog();
            }
        });
    }

    private void showSpDialog() {
        if (getContext() != null) {
            // Swaps the label's arrow icon while the dialog is open; onDismiss swaps it back.
            ModifyAddInfo_Fragment.setTextImage(time_sp_tv, R.drawable.ic_shangla);
            //选择前餐，后餐
            WheelViewDialog wheelViewDialog = new WheelViewDialog(getContext());
            wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
            final List<String> list = new ArrayList<>();
            list.add(BaseActivity.getString_(R.string.kongfu));
            list.add(BaseActivity.getString_(R.string.canhuo));
            // With an offset of 1 set here, the listener below subtracts one from the reported
            // index to get the position in list.
            wheelViewDialog.setOffeset(1);
            wheelViewDialog.setItems(list);
            wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                    // Only updates the field; nothing is written to UserSpUtil until OK, and
                    // onDismiss reloads the saved value.
                    timeSelect = selectedIndex - 1;
                }
            });
            wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialogView) {
                    Log.i(TAG, "cancel");
                    dialogView.cancel();
                }

                @Override
                public void ok(Dialog dialogView) {
                    Log.i(TAG, "ok");
                    // timeSelect indexes the two-item list directly, so it must be 0 or 1 at this
                    // point.
                    ViewUtils.setTextViewStr(time_sp_tv, list.get(timeSelect));
                    // Saving here lets onDismiss read back this same value instead of dropping it.
                    UserSpUtil.writeInt(TIME_SELECT, timeSelect);
                    dialogView.cancel();
                }
            });
            wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ModifyAddInfo_Fragment.setTextImage(time_sp_tv, R.drawable.ic_xiala);
                    // A choice not saved by OK is dropped, so readings follow the label.
                    timeSelect = UserSpUtil.readInt(TIME_SELECT);
                }
            });
            // Opens the wheel on the currently saved choice.
            wheelViewDialog.setSelectPosition(timeSelect);
            wheelViewDialog.show();
        }
    }

    /**
     * 更新时间
     */
    private void updateTime_sp_tv() {
        // Only 0 maps to the first string; every other stored value shows the second.
        if (timeSelect == 0) {
            ViewUtils.setTextViewStr(time_sp_tv, BaseActivity.getString_(R.string.kongfu));
        } else {
            ViewUtils.setTextViewStr(time_sp_tv, BaseActivity.getString_(R.string.canhuo));
        }
    }

    private TextView activityTopTittleTv;//标题

    /**
     * 设置标题，blood glucose
     *
     * @param activityTopTittleTv
     */
    public void setActivityTopTittleTv(TextView activityTopTittleTv) {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    /**
     * 设置测得结果
     */
    public void setMesureResult(ThreeOneMesureResultBean mesureResult) {
        if (cb5_bg != null) {
            cb5_bg.setTitle2(mesureResult.mesureValue + "");
        }
        // The grade depends on timeSelect as well as the value, so the same 5.6 can grade
        // differently fasting and after a meal.
        int result = ThreeOneManager.computerBGResult(timeSelect, NumUtils.numBaoLiuWei1(mesureResult.mesureValue));
        // 把计算结果映射为颜色等级
        int BG_Levels = 1;
        if (result == 0) {
            BG_Levels = 1;
        } else if (result == 1) {
            BG_Levels = 2;
        } else if (result == 2) {
            BG_Levels = 0;
        } else if (result == 3) {
            BG_Levels = 3;
        }
        ViewUtils.displayView(bg_lcv);
        if (bg_lcv != null) {
            bg_lcv.setLevel(BG_Levels);
        }
        String resultDes = ThreeOneManager.computerBGResultDesc(result);
        ViewUtils.setTextViewStr(activityTopTittleTv, resultDes);
        // Record type sent with the upload: 1 when timeSelect is 0, otherwise 3.
        if (timeSelect == 0) {
            mesureResult.type = 1;
        } else {
            mesureResult.type = 3;
        }
        UpLoadUtil.getInstance().upLoadThreeOne(true, mesureResult);
    }

    /**
     * 设置血糖值为0
     */
    public void setMesureResult2Null() {
        if (cb5_bg != null) {
            cb5_bg.setTitle2("0");
        }
        // The level bar stays hidden until setMesureResult shows it again.
        ViewUtils.goneView(bg_lcv);
        ViewUtils.setTextViewStr(activityTopTittleTv, BaseActivity.getString_(R.string.xuetang));
    }

    /**
     * Builds a fixed sample reading (product 1, value 5.6) for the given authKey, tags it with the
     * same type rule as setMesureResult, and uploads it.
     */
    public void add(String authKey) {
        ThreeOneMesureResultBean sample = new ThreeOneMesureResultBean();
        sample.authKey = authKey;
        sample.product = 1;
        sample.mesureValue = 5.6f;
        sample.mesureTimeStr = "2019-05-14 15:19:23";
        if (timeSelect == 0) {
            sample.type = 1;
        } else {
            sample.type = 3;
        }
        UpLoadUtil.getInstance().upLoadThreeOne(true, sample);
    }
}
