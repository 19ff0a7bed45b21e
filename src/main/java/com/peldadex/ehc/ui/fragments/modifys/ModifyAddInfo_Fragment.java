/*
 * Collects gender, birthday, height and an optional weight, then registers the user through
 * EhcNetUtils.registerUserBT. When the result code is 1, it writes the profile to UserSpUtil and
 * opens MainActivity. initView finds the views, setListener routes every clickable view to
 * onClick, and initData preselects the gender from the stored "ehc_sex" value. The weight and
 * height dialogs keep a pending value (weightValue2, currentHeight2) that OK copies into the
 * confirmed field (weightValue, currentHeight); the birthday picker writes currentBirthday
 * directly from its result handler. complete() reads only the confirmed fields and
 * currentSelectSex.
 */
package com.peldadex.ehc.ui.fragments.modifys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WeightSelectDialog;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.CustomDatePicker;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.ehc.ui.activitys.LoginActivity;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.activitys.TrendActivity;
import com.peldadex.ehc.ui.view.CombinView4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 补充配置
 */

public class ModifyAddInfo_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ModifyAddInfo_Fragment.class.getSimpleName();

    private TextView m_title_tv, m_righttitle_tv;
    private ImageView top_left_iv;
    private TextView addinfo_gender_title_tv;
    private TextView addinfo_birthday_title_tv;
    private TextView addinfo_height_title_tv;
    private CombinView4 sex_man, sex_woman;
    private TextView addinfo_birthday_tv, height_tv, addinfo_weight_tv;
    private TextView complete_tv;


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_modify_addinfo;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        m_title_tv.setText(R.string.qtxzl);
        ViewUtils.hideView(m_righttitle_tv);
    }

    @Override
    protected void setListener() {
        super.setListener();

        top_left_iv.setOnClickListener(this);
        sex_man.setOnClickListener(this);
        sex_woman.setOnClickListener(this);

        addinfo_birthday_tv.setOnClickListener(this);
        height_tv.setOnClickListener(this);
        addinfo_weight_tv.setOnClickListener(this);

        complete_tv.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Only the exact string "M" maps to 0 (man); any other stored value, or none, gives 1
        // (woman), and setSex then marks the matching option.
        if ("M".equals(UserSpUtil.readString("ehc_sex")))
            currentSelectSex = 0;
        else currentSelectSex = 1;
        setSex(currentSelectSex);
    }

    private void findViews() {
        m_title_tv = (TextView) mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = (TextView) mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = (ImageView) mRootView.findViewById(R.id.top_left_iv);

        addinfo_gender_title_tv = (TextView) mRootView.findViewById(R.id.addinfo_gender_title_tv);
        addinfo_birthday_title_tv = (TextView) mRootView.findViewById(R.id.addinfo_birthday_title_tv);
        addinfo_height_title_tv = (TextView) mRootView.findViewById(R.id.addinfo_height_title_tv);

        sex_man = (CombinView4) mRootView.findViewById(R.id.cb4_man);
        sex_woman = (CombinView4) mRootView.findViewById(R.id.cb4_women);

        // For the "en" locale the gender options get size 10 and weight 1.5, and the three title
        // labels get text size 12, with the birthday title also widened; other locales keep the
        // layout values.
        if (TextUtils.equals("en", AppUtils.getLocalStr())) {
//           男，女，
            sex_man.setSize(10);
            sex_woman.setSize(10);

            ViewUtils.setWeight(sex_man, 1.5f);
            ViewUtils.setWeight(sex_woman, 1.5f);

            ViewUtils.setTextSize(addinfo_gender_title_tv, 12);
            ViewUtils.setTextSize(addinfo_birthday_title_tv, 12);
            ViewUtils.setTextSize(addinfo_height_title_tv, 12);

            ViewUtils.setWeight(addinfo_birthday_title_tv, 1.5f);
        }


        addinfo_birthday_tv = (TextView) mRootView.findViewById(R.id.addinfo_birthday_tv);
        height_tv = (TextView) mRootView.findViewById(R.id.addinfo_height_tv);
        addinfo_weight_tv = (TextView) mRootView.findViewById(R.id.addinfo_weight_tv);

        complete_tv = (TextView) mRootView.findViewById(R.id.comple_tv);

        // This text is set, but initView hides the right title right after findViews, and
        // setListener gives it no listener, so completion goes only through complete_tv.
        m_righttitle_tv.setText(R.string.done);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no case falls through and nothing happens.
        switch (v.getId()) {
            case R.id.addinfo_birthday_tv:
                showBirthday();
                break;
            case R.id.addinfo_height_tv:
                showHeight();
                break;
            case R.id.addinfo_weight_tv:
                showWeight();
                break;

            case R.id.cb4_man:
                setSex(0);
                break;
            case R.id.cb4_women:
                setSex(1);
                break;
            case R.id.comple_tv:
                complete();
                break;

            case R.id.top_left_iv:
                back();
                break;
        }
    }

    /**
     * Confirmed weight in kg, 0 until the first OK in the weight dialog; complete() does not
     * require it, so if none was confirmed the string "0.0" is sent.
     */
    private float weightValue;
    /**
     * Pending weight, seeded when the dialog opens and overwritten on every wheel change; it is
     * discarded unless OK is pressed.
     */
    private float weightValue2;

    private void showWeight() {
        WeightSelectDialog weightSelectDialog = new WeightSelectDialog(getActivity());
        weightSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setTextImage(addinfo_weight_tv, R.drawable.ic_xiala);
            }
        });
        // Opens on the weight confirmed earlier, else the stored one (default 50); only OK
        // changes weightValue, so a cancel keeps the label and the registered weight alike.
        weightValue2 = weightValue != 0 ? weightValue : UserSpUtil.readFloat("WEIGHT", 50);
        weightSelectDialog.show(weightValue2);
        weightSelectDialog.setValueChange(new WeightSelectDialog.ValueChange() {
            @Override
            public void change(float value) {
                LogUtils.i(TAG, "--weightSelectDialog--setValueChange--value = " + value);
                weightValue2 = value;
            }
        });
        weightSelectDialog.setBackgroundColor(getResources().getColor(R.color.redTheme));
        weightSelectDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {

            }

            @Override
            public void ok(Dialog dialogView) {

                weightValue = weightValue2;
                if (addinfo_weight_tv != null) {
                    // Float concatenation keeps one decimal at least, e.g. 62.5f shows "62.5 Kg"
                    // and 50f shows "50.0 Kg".
                    addinfo_weight_tv.setText(weightValue + " Kg");
                }
            }
        });
    }


    /**
     * Raw picker string, null until the picker's result handler runs; complete() refuses to
     * proceed while it is empty and sends its first 10 characters as the date.
     */
    private String currentBirthday;

    private void showBirthday() {
        setTextImage(addinfo_birthday_tv, R.drawable.ic_shangla);
        // Formatted as "yyyy-MM-dd HH:mm" with Locale.CHINA, giving e.g. "2024-03-05 14:20"; the
        // part before the space is passed to show(), and the full string is the picker's upper
        // bound, so dates after now cannot be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(new Date());
        String date = time.split(" ")[0];
        CustomDatePicker datePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                LogUtils.i(TAG, time);
                currentBirthday = time;
                // The label shows the date reformatted through getDisTime, while currentBirthday
                // keeps the picker's own string for complete() to cut.
                ViewUtils.setTextViewStr(addinfo_birthday_tv, TrendActivity.getDisTime(0, TimeUtils.parseFormatter6Time(currentBirthday).getTime()));
            }
        }, "1945-01-01 00:00", time);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.show(date);
        // Called after show() so that reopening the picker starts on the last chosen birthday.
        datePicker.setSelectedTime(currentBirthday);
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (addinfo_birthday_tv != null)
                    setTextImage(addinfo_birthday_tv, R.drawable.ic_xiala);
            }
        });
        datePicker.setBackgroundColor(getResources().getColor(R.color.redTheme));
    }

    /**
     * Confirmed height in cm; it starts at 100, the first wheel item, so complete()'s zero check
     * passes even if the height picker was never opened.
     */
    private int currentHeight = 100;
    /** The wheel's height, taken into currentHeight by OK. */
    private int currentHeight2;

    private void showHeight() {
        if (getContext() == null)
            return;
        setTextImage(height_tv, R.drawable.ic_shangla);
        WheelViewDialog wheelViewDialog = new WheelViewDialog(getContext());
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();
        // Builds 130 items, "100 CM" through "229 CM"; item index i stands for height 100 + i.
        for (int i = 100; i < 230; i++) {
            list.add(i + " CM");
        }
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // The wheel item text carries the " CM" suffix, so it is stripped before parsing
                // back to an int; only OK keeps it.
                currentHeight2 = NumUtils.string2Int(item.replace(" CM", ""));
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                // Both buttons cancel the dialog, and Dialog.cancel dismisses it, so the dismiss
                // listener below resets the arrow icon in either case.
                dialogView.cancel();
            }

            @Override
            public void ok(Dialog dialogView) {
                dialogView.cancel();
                currentHeight = currentHeight2;
                if (height_tv != null)
                    height_tv.setText(currentHeight + " CM");
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setTextImage(height_tv, R.drawable.ic_xiala);
            }
        });
        // Reopening the wheel lands on the last confirmed height, because index = height - 100 for
        // this list.
        wheelViewDialog.setSelectPosition(currentHeight - 100);
        // Reset to the confirmed value before showing, so OK pressed without any new onSelected
        // keeps currentHeight rather than a value left over from an earlier, cancelled session.
        currentHeight2 = currentHeight;
        wheelViewDialog.show();
    }

    /**
     * Returns from to to - 1, each followed by unit, e.g. (100, 103, " CM") gives "100 CM", "101
     * CM", "102 CM"; an empty list when from >= to.
     */
    private List<String> getListString(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(i + unit);
        }
        return list;
    }


    /**
     * Puts res as the right-hand compound drawable; setBounds is required because
     * setCompoundDrawables draws with the drawable's existing bounds. It uses the application
     * context's resources, so no fragment context is needed, and a null TextView is ignored.
     */
    public static void setTextImage(TextView textView, int res) {
        if (textView != null) {
            Drawable drawable = CommonLib.APPContext.getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Finishes the hosting activity; does nothing once the fragment has no activity reference.
     */
    private void back() {
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * 性别“0”为男，“1”为女
     */
    private int currentSelectSex;

    /**
     * Checks the birthday first, then the height; each failure shows a toast and returns before
     * any request is built.
     */
    public void complete() {
        if (TextUtils.isEmpty(currentBirthday)) {
            ToastUtil.show(R.string.qxzchshny);
            return;
        }
        if (currentHeight == 0) {
            ToastUtil.show(R.string.qxzshg);
            return;
        }
        LogUtils.i(TAG, "性别：" + currentSelectSex + "---生日:" + currentBirthday.substring(0, 10) + "---身高：" + currentHeight);
        final String ehc_phone_no = UserSpUtil.readString("ehc_phone_no");
        final String ehc_email = UserSpUtil.readString("ehc_email");
        // currentSelectSex 0 or 1 is sent as "1" (man) or "2" (woman), while saveUserData stores
        // the 0/1 form under SEX.
        final String sex = (currentSelectSex + 1) + "";
        final String birthday = currentBirthday.substring(0, 10);
        final String height = currentHeight + "";
        final String weight = weightValue + "";
        final String dtype = "400";
        final String softver = AppUtils.getVerName(getContext());
        // A stored ehc_id is required; with none, the default -1 makes this method throw a
        // RuntimeException instead of sending a request.
        int tempUserId = UserSpUtil.readInt("ehc_id", -1);
        if (tempUserId == -1)
            throw new RuntimeException("p_id==-1 运行时异常");
        final String userId = tempUserId + "";
        final String sn = "EHC";//传个固定值
        final String pwd = UserSpUtil.readString("ehc_p");
        EhcNetUtils.getInstance().registerUserBT(this,
                ehc_phone_no,
                ehc_email,
                sex,
                birthday,
                height,
                weight,
                dtype,
                softver,
                userId,
                sn,
                pwd,
                new HttpResponse<RegisterBT>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, RegisterBT registerBT, String s) {
                LogUtils.i(TAG, "注册s" + s);
                // registerBT is read only when isRequestSuccess is true, through the
                // short-circuiting &&; any other outcome only logs, with no toast to the user.
                if (isRequestSuccess && registerBT.resultCode == 1) {
                    LogUtils.i(TAG, "注册成功");
                    // Weight is parsed back from the string that was sent, e.g. "62.5" gives
                    // 62.5f, so the stored weight matches the registered one.
                    saveUserData(ehc_phone_no, ehc_email, sex, birthday, Float.parseFloat(weight), registerBT.resultMessage.authkey);
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);


                    // Closes the login and modify-info activities by name so that going back from
                    // MainActivity does not return to this flow.
                    ActivityManagers.getInstance().closeActivity("LoginActivity");
                    ActivityManagers.getInstance().closeActivity("ModifyInfoActivity");
                } else {
                    LogUtils.i(TAG, "注册失败");
                }
            }
        });
    }


    /**
     * Builds the local USER_ID as 10000000000000 + ehc_id, e.g. ehc_id 42 gives "10000000000042",
     * and derives BT_ID from it with ScaleUser.toBtId. Year, month and day are read from birthday
     * at indexes 0, 1 and 2, with fallbacks 1990, 6 and 1, and AGE is computed from the year.
     * PROFESSION, IMPEDANCE and IS_KG_MODEL are written as fixed starting values, and authkey
     * comes from the register response.
     */
    private void saveUserData(final String ehc_phone_no, final String ehc_email, final String sex,
                              String birthday, float weight, String authkey) {
        //先存单机用到的数据
        long userId = 10000000000000l + UserSpUtil.readInt("ehc_id", 0);
        UserSpUtil.writeString("USER_ID", userId + "");
        String btId = ScaleUser.toBtId(userId + "");
        UserSpUtil.writeString("BT_ID", btId);
        UserSpUtil.writeInt("HEIGHT", currentHeight);
        UserSpUtil.writeFloat("WEIGHT", weight);
        UserSpUtil.writeString("BIRTHDAY", birthday);

        int year = LoginActivity.getBirthdayIntValue(birthday, 0, 1990);
        UserSpUtil.writeInt("YEAR", year);
        int months = LoginActivity.getBirthdayIntValue(birthday, 1, 6);
        UserSpUtil.writeInt("MONTHS", months);
        int day = LoginActivity.getBirthdayIntValue(birthday, 2, 1);
        UserSpUtil.writeInt("DAY", day);
        int age = LoginActivity.getAgeByBirthday(year);
        UserSpUtil.writeInt("AGE", age);
        UserSpUtil.writeInt("SEX", currentSelectSex);
        UserSpUtil.writeInt("PROFESSION", 0);
        UserSpUtil.writeFloat("IMPEDANCE", 500);
        UserSpUtil.writeBoolean("IS_KG_MODEL", true);

        UserSpUtil.writeString("authKey", authkey);
    }

    /**
     * Clears both option images, then sets ic_guo on the chosen one; 0 selects man and any other
     * value selects woman. The null checks let this run before the views exist.
     */
    public void setSex(int sex) {
        this.currentSelectSex = sex;
        if (sex_man != null)
            sex_man.setImage(0);
        if (sex_woman != null)
            sex_woman.setImage(0);

        if (sex == 0) {
            if (sex_man != null)
                sex_man.setImage(R.drawable.ic_guo);
        } else {
            if (sex_woman != null)
                sex_woman.setImage(R.drawable.ic_guo);
        }
    }

}
