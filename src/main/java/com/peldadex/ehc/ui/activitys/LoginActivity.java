/*
 * Signs a user in against an account server and sends them on to the next screen. initData fills
 * in the last saved phone number. It jumps straight to MainActivity when a saved auth key, a saved
 * account id and a network are all present and no server-exception flag was passed. login sends
 * the trimmed name and password. A status of "1" with a result stores the account fields, then
 * looks the user up by id: a found profile is stored and MainActivity opens, otherwise
 * ModifyInfoActivity opens to add the missing information. The account id passes between the two
 * steps through UserSpUtil: saveInfos writes ehc_id and saveUserInfo reads it back.
 */
package com.peldadex.ehc.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peldadex.btcomlib.common.Constants;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.response.ehc.EhcLoginBt;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.Calendar;

/**
 * 功能： 登陆界面
 * 点击登陆按钮登陆
 * <p>
 * 然后查询服务器有么有 用户的数据，
 * 存在--保存用户数据到本地。跳转到主界面
 * 不存在 -- 跳转到 完善资料界面
 */

public class LoginActivity extends EhcBaseActivity {

    public static final String TAG = "LoginActivity";

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        initInputViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // ehc_phone_no is written by saveInfos after a successful login. The field name_ed is used
        // here, so initInputViews must already have run.
        String ehc_phone_no = UserSpUtil.readString("ehc_phone_no");
        if (!TextUtils.isEmpty(ehc_phone_no)) {
            LogUtils.i(TAG, "-----ehc_phone_no--" + ehc_phone_no);
            name_ed.setText("" + ehc_phone_no);
        }

        // In this file authKey is written only by saveUserInfo, after the lookup has found an
        // existing profile.
        String authkey = UserSpUtil.readString("authKey", "");
        // 获取下ehcid
        int ehc_id = UserSpUtil.readInt("ehc_id", -1);
        // A caller can set this extra to keep the login form on screen even when the saved values
        // would otherwise skip it.
        boolean serverIsException = getIntent().getBooleanExtra(Constants.ServerIsException, false);

        if (!TextUtils.isEmpty(authkey) && NetUtils.available() && ehc_id != -1&& !serverIsException) {
            startActivity(MainActivity.class);
            // finish removes the login screen, so pressing back from MainActivity does not return
            // here.
            finish();
        }
    }

    EditText name_ed;
    EditText psw_ed;

    private void initInputViews() {
        name_ed = (EditText) findViewById(R.id.cb1_ed);
        psw_ed = (EditText) findViewById(R.id.cb2_ed);
    }

    public void login(View view) {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else {
            // Both inputs are trimmed, so spaces at either end of the password are neither sent
            // nor hashed.
            final String name = name_ed.getText().toString().trim();
            final String psw = psw_ed.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(getString_(R.string.name_no_allow_empty));
            } else if (TextUtils.isEmpty(psw)) {
                ToastUtil.show(getString_(R.string.psw_no_empty));
            } else {
                // The dialog stays open across both requests. Each failure branch below dismisses
                // it, and on success it is dismissed when the user lookup answers.
                showLoadingDialog(getString_(R.string.loging));
                //用户登录
                EhcNetUtils.getInstance().ehcLogin2(LoginActivity.this, name, psw, new HttpResponse<EhcLoginBt>() {
                    @Override
                    public void result(boolean isRequestSuccess, String requestDes, EhcLoginBt ehcLoginBt, String s) {
                        LogUtils.i(TAG, "----------- s = " + s);
                        if (isRequestSuccess && ehcLoginBt != null) {
                            LogUtils.i(TAG, ehcLoginBt.toString());
                            // status is compared as the string "1"; any other value, null
                            // included, counts as a failed login.
                            if ("1".equals(ehcLoginBt.status)) {
                                if (ehcLoginBt.result == null) {
                                    // 请求成功，但是没有返回数据
                                    ToastUtil.show(R.string.login_fail);
                                    dissLoadingDialog();
                                } else {
                                    // 保存数据
                                    saveInfos(ehcLoginBt, psw);
                                    // 查询用户是否存在
                                    queryUserIsExist(ehcLoginBt);
                                }
                            } else {
                                ToastUtil.show(R.string.login_fail);
                                dissLoadingDialog();
                            }
                        } else {
                            // 服务器异常了
                            ToastUtil.show(R.string.Server_unresponsive_please_try_again_later);
                            dissLoadingDialog();
                        }
                    }
                });
            }
        }
    }

    //保存数据
    private void saveInfos(EhcLoginBt ehcLoginBt, String psw) {
        UserSpUtil.writeString("ehc_token", ehcLoginBt.result.token);
        UserSpUtil.writeString("ehc_email", ehcLoginBt.result.email);
        UserSpUtil.writeString("ehc_name", ehcLoginBt.result.name);
        UserSpUtil.writeInt("ehc_age", ehcLoginBt.result.age);
        UserSpUtil.writeInt("ehc_id", ehcLoginBt.result.id);
        UserSpUtil.writeString("ehc_sex", ehcLoginBt.result.sex);
        UserSpUtil.writeString("ehc_phone_no", ehcLoginBt.result.phone_no);
        // phone_region arrives as a string and is stored as an int.
        UserSpUtil.writeInt("ehc_phone_region", NumUtils.string2Int(ehcLoginBt.result.phone_region));
        // Only the MD5 digest of the trimmed password is kept.
        UserSpUtil.writeString("ehc_p", MD5Utils.getMd5(psw));
    }


    // 查询用户是否存在的请求
    private void queryUserIsExist(EhcLoginBt ehcLoginBt) {
        String userId = ehcLoginBt.result.id + "";
        EhcNetUtils.getInstance().queryUserIsExitById(LoginActivity.this, userId, new HttpResponse<GetPersonInfoFromBT>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetPersonInfoFromBT getPersonInfoFromBT, String s) {
                LogUtils.i(TAG, "---queryUserIsExist--s = " + s);
                // Dismissed first, so every branch of this response ends with the dialog closed.
                dissLoadingDialog();
                if (!isRequestSuccess) {
                    // http请求失败
                    ToastUtil.show(R.string.Server_unresponsive_please_try_again_later);
                } else {
                    // 每次登录后清空本地手环数据表
                    Delete.table(BraDb.class);
                    // The bracelet table has already been emptied at this point, for both
                    // outcomes. A null body or any resultCode other than 1 is treated as a user
                    // who has no profile yet.
                    if (getPersonInfoFromBT == null || getPersonInfoFromBT.resultCode != 1) {
                        // 用户不存在，跳转到信息填写界面
                        LogUtils.i(TAG, "-----------------说明用户不存在---------------------------");
                        Intent intent = new Intent(LoginActivity.this, ModifyInfoActivity.class);
                        intent.putExtra(ModifyInfoActivity.KEY, ModifyInfoActivity.MODIFY_ADDINFO);
                        // Request code 99 identifies this launch when the info screen returns.
                        startActivityForResult(intent, 99);
                    } else {
                        LogUtils.i(TAG, "-----------------说明用户已经存在---------------------------");
                        LogUtils.i(TAG, "---getPersonInfoFromBT=" + getPersonInfoFromBT.toString());
                        LogUtils.i(TAG, getPersonInfoFromBT.toString());
                        // 保存用户数据到本地
                        saveUserInfo(getPersonInfoFromBT);
                        startActivity(MainActivity.class);
                        finish();
                    }
                }
            }
        });
    }

    //保存数据
    private void saveUserInfo(GetPersonInfoFromBT getPersonInfoFromBT) {
        if (getPersonInfoFromBT != null && getPersonInfoFromBT.resultData != null) {
            // The L suffix makes this long arithmetic, because ten to the thirteenth does not fit
            // in an int. ehc_id 42 gives USER_ID 10000000000042, and a missing ehc_id reads as 0,
            // giving 10000000000000.
            long userId = 10000000000000L + UserSpUtil.readInt("ehc_id", 0);
            UserSpUtil.writeString("USER_ID", userId + "");
            // BT_ID is derived from the same decimal string through ScaleUser.toBtId.
            String btId = ScaleUser.toBtId(userId + "");
            UserSpUtil.writeString("BT_ID", btId);
            UserSpUtil.writeInt("HEIGHT", getPersonInfoFromBT.resultData.height);
            UserSpUtil.writeFloat("WEIGHT", getPersonInfoFromBT.resultData.weight);
            UserSpUtil.writeString("BIRTHDAY", getPersonInfoFromBT.resultData.birthday);
            // Each birthday part falls back to its own default: 1990 for the year, 6 for the month
            // and 1 for the day. For "1985-03-20", YEAR is taken from the part "1985".
            int year = getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 0, 1990);
            UserSpUtil.writeInt("YEAR", year );
            UserSpUtil.writeInt("MONTHS", getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 1, 6));
            UserSpUtil.writeInt("DAY", getBirthdayIntValue(getPersonInfoFromBT.resultData.birthday, 2, 1));
            // AGE uses the year only: for a birth year of 1985 it is the current calendar year
            // minus 1985, whatever the month and day.
            UserSpUtil.writeInt("AGE", getAgeByBirthday(year));
            // Sex "1" is stored as 0, and anything else, null included, is stored as 1.
            int sexInt = TextUtils.equals(getPersonInfoFromBT.resultData.sex, "1") ? 0 : 1;
            UserSpUtil.writeInt("SEX", sexInt);
            // Profession, impedance and unit mode are fixed values; none of them comes from the
            // server response.
            UserSpUtil.writeInt("PROFESSION", 0);
            UserSpUtil.writeFloat("IMPEDANCE", 500.0F);
            UserSpUtil.writeBoolean("IS_KG_MODEL", true);
            // Writing authKey is what lets initData skip the login form on a later start.
            UserSpUtil.writeString("authKey", getPersonInfoFromBT.resultData.authkey);
        }
    }

    /**
     * 传0 返回year,传1 返回month,传2 返回day
     *
     * @param which      0、1 或者2
     */
    public static int getBirthdayIntValue(String string, int which, int defult_Int) {
        // The string is split on "-" and used only when there are exactly three parts, so "1990-6"
        // or an empty string returns defult_Int. which must be 0 to 2, because a larger index
        // throws ArrayIndexOutOfBoundsException once three parts exist.
        int resu = defult_Int;
        if (!TextUtils.isEmpty(string)) {
            String[] strings = string.split("-");
            if (strings.length == 3) {
                // The default is handed to NumUtils.string2Int as its fallback value.
                resu = NumUtils.string2Int(strings[which], resu);
            }
        }
        return resu;
    }

    /**
     * @param birthday_year 传过来的生日的年
     */
    public static int getAgeByBirthday(int birthday_year) {
        // Plain year subtraction against the default Calendar; a birth year later than the current
        // year gives a negative age.
        Calendar ca = Calendar.getInstance();//获取系统日历事例
        return ca.get(Calendar.YEAR) - birthday_year;
    }


    /**
     * Opens the registration page in whatever app handles ACTION_VIEW for this URL; forgotPsw does
     * the same for the password reset page.
     */
    public void registerBt(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://account.example/custom_register");
        intent.setData(content_url);
        startActivity(intent);
    }

    public void forgotPsw(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://account.example/password/reset");
        intent.setData(content_url);
        startActivity(intent);
    }
}
