/*
 * Hosts one profile-editing fragment or the about fragment, chosen by an int extra under KEY, in
 * the modify_root_fl container. initView reads the extra, throws when it is missing, and mounts
 * whatever getFragmentByModifyType returns.
 */
package com.peldadex.ehc.ui.activitys;

import android.support.v4.app.Fragment;

import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.fragments.about.About_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifyAddInfo_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifyBirthday_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifyHeight_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifySex_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifyShHSet_Fragment;
import com.peldadex.ehc.ui.fragments.modifys.ModifyWeight_Fragment;

/**
 * 功能：修改各种信息的界面,根据传进来的参数显示相关界面
 */

public class ModifyInfoActivity extends EhcBaseActivity {

    public static final String TAG = "ModifyInfoActivity";
    // Intent 传递值，传送过来的参数
    public static final String KEY = TAG + "a_KEY";
    // 修改性别
    public static final int MODIFY_SEX = 1;
    //  修改舒张时间
    public static final int MODIFY_SHH_TIME_SET = 2;
    //  修改生日
    public static final int MODIFY_BIRTHDAY = 3;
    //  完善信息
    public static final int MODIFY_ADDINFO = 4;
    //  修改身高
    public static final int MODIFY_Height = 5;
    //  关于
    public static final int About = 6;
    //  修改体重
    public static final int MODIFY_Weight = 7;
    //  哪一个修改
    public int currentModifyType;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // currentModifyType keeps -1 when the extra is absent, and the launch then throws.
        currentModifyType = getIntent().getIntExtra(KEY, -1);
        if (currentModifyType == -1) throw new RuntimeException("参数不对异常");
        replaceFragment(getFragmentByModifyType(currentModifyType), R.id.modify_root_fl);
    }

    // 根据修改的类型，返回对应的
    public Fragment getFragmentByModifyType(int currentModifyType) {
        // Maps the constants 1 to 7 to fragments. For example, MODIFY_ADDINFO (4), which
        // LoginActivity sends for a user without a profile, gives ModifyAddInfo_Fragment. Any
        // other value returns null.
        Fragment temp_fragment = null;
        if (currentModifyType == MODIFY_SEX) {
            temp_fragment = new ModifySex_Fragment();
        } else if (currentModifyType == MODIFY_SHH_TIME_SET) {
            temp_fragment = new ModifyShHSet_Fragment();
        } else if (currentModifyType == MODIFY_BIRTHDAY) {
            temp_fragment = new ModifyBirthday_Fragment();
        } else if (currentModifyType == MODIFY_ADDINFO) {
            temp_fragment = new ModifyAddInfo_Fragment();
        } else if (currentModifyType == MODIFY_Height) {
            temp_fragment = new ModifyHeight_Fragment();
        } else if (currentModifyType == About) {
            temp_fragment = new About_Fragment();
        } else if (currentModifyType == MODIFY_Weight) {
            temp_fragment = new ModifyWeight_Fragment();
        }
        return temp_fragment;
    }

    @Override
    protected void initData() {
        // Adds nothing to the base initData.
        super.initData();
    }
}
