/*
 * Edits the stored birthday. initView reads "BIRTHDAY" from UserSpUtil and shows it on birth_cb6,
 * and tapping birth_cb6 opens a date picker whose result handler keeps the picked date in
 * birthday. OK copies that value onto the view. The right title button calls complete(), which
 * sends birthday through updatePersonBirthday. When the result code is 1, it rewrites BIRTHDAY,
 * YEAR, MONTHS, DAY and AGE, updates ScaleUser and posts a CommonEventBus event for MainActivity.
 * Until a date is picked, birthday still holds the stored value, so complete() resends that value.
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
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.CustomDatePicker;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.ui.activitys.LoginActivity;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.view.CombinView6;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ModifyBirthday_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ModifyBirthday_Fragment.class.getSimpleName();
    private TextView m_title_tv, m_righttitle_tv;
    private ImageView top_left_iv;
    private CombinView6 birth_cb6;
    /**
     * Birthday as "yyyy-MM-dd": the stored value at first, then the last date from the picker's
     * result handler.
     */
    String birthday;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_modify_birthday;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        m_title_tv.setText(R.string.chshny);
        m_righttitle_tv.setText(R.string.done);
        birthday = UserSpUtil.readString("BIRTHDAY");
        // The stored string must be in the form parseFormatter3Time reads; it is shown reformatted
        // through formatTime3.
        birth_cb6.setTitle2(TimeUtils.formatTime3(TimeUtils.parseFormatter3Time(birthday).getTime()));
    }

    @Override
    protected void setListener() {
        super.setListener();
        m_righttitle_tv.setOnClickListener(this);
        top_left_iv.setOnClickListener(this);
        birth_cb6.setOnClickListener(this);
    }

    private void findViews() {
        m_title_tv = (TextView) mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = (TextView) mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = (ImageView) mRootView.findViewById(R.id.top_left_iv);
        birth_cb6 = (CombinView6) mRootView.findViewById(R.id.birth_cb6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birth_cb6:
                birth_cb6_Click();
                break;
            case R.id.m_righttitle_tv:
                complete();
                break;

            case R.id.top_left_iv:
                back();
                break;
        }
    }


    private void birth_cb6_Click() {
        birth_cb6.setImage1(R.drawable.ic_shangla);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(new Date());
        String date = time.split(" ")[0];
        CustomDatePicker datePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                LogUtils.i(TAG, time);
                // Keeps only the date part, e.g. "1990-06-15 00:00" becomes "1990-06-15".
                birthday = time.substring(0, 10);
            }
        }, "1945-01-01 00:00", time);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.show(date);
        // Called after show() so the picker opens on the current birthday instead of today.
        datePicker.setSelectedTime(birthday);
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (birth_cb6 != null)
                    birth_cb6.setImage1(R.drawable.ic_xiala);
            }
        });
        datePicker.setBackgroundColor(getResources().getColor(R.color.redTheme));


        datePicker.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {

            }

            @Override
            public void ok(Dialog dialogView) {
                if (birth_cb6 != null) {
                    // The title shows the raw "yyyy-MM-dd" string here, while initView and a
                    // successful update show it through formatTime3.
                    birth_cb6.setTitle2(birthday);
                }
            }
        });
    }

    /**
     * 修改生日
     */
    private void updateBirthDay(final String time) {
        // Offline, only a toast is shown; nothing is sent and the stored birthday is left as it
        // was.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else {
            // birthday is already 10 characters, so this leaves it unchanged; a shorter string
            // would make substring throw StringIndexOutOfBoundsException.
            final String selectTime = time.substring(0, 10);
            LogUtils.i(TAG, selectTime);
            String authKey = MainActivity.getAuthKey();
            EhcNetUtils.getInstance().updatePersonBirthday(ModifyBirthday_Fragment.this,
                    authKey,
                    selectTime,
                    new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                    LogUtils.i(TAG, s);
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        ToastUtil.show(R.string.Modify_Success);
                        UserSpUtil.writeString("BIRTHDAY", selectTime);


                        // Indexes 0, 1 and 2 pick year, month and day, with fallbacks 1990, 6 and
                        // 1; AGE is then computed from the year alone.
                        int year = LoginActivity.getBirthdayIntValue(selectTime, 0, 1990);
                        UserSpUtil.writeInt("YEAR", year);
                        int months = LoginActivity.getBirthdayIntValue(selectTime, 1, 6);
                        UserSpUtil.writeInt("MONTHS", months);
                        int day = LoginActivity.getBirthdayIntValue(selectTime, 2, 1);
                        UserSpUtil.writeInt("DAY", day);
                        int age = LoginActivity.getAgeByBirthday(year);
                        UserSpUtil.writeInt("AGE", age);

                        if (birth_cb6 != null)
                            birth_cb6.setTitle2(TimeUtils.formatTime3(TimeUtils.parseFormatter3Time(time).getTime()));

                        //告诉主界面需要重新刷新年龄
                        ScaleUser scaleUser = ScaleUser.getUser();
                        scaleUser.setAge(age);
                        scaleUser.setBirthday(selectTime);
                        CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity", 0, "设置了生日-需要重新下发年龄");
                        EventBus.getDefault().post(commonEventBus);
                    } else {
                        ToastUtil.show(R.string.Modify_Failed);
                    }
                }
            });
        }
    }

    private void back() {
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * Sends whatever birthday currently holds; there is no check that it differs from the stored
     * value.
     */
    private void complete() {
        updateBirthDay(birthday);
    }
}
