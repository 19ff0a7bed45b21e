/*
 * Lets the user choose between two sex rows and send the choice to the server. initView reads
 * "SEX", defaulting to 0, and highlights the matching row through setSex. Tapping a row sets the
 * field sex to 0 or 1 and redraws the highlight. The done button calls complete, which sends the
 * current value. When the server returns resultCode 1, complete stores the value under "SEX",
 * updates ScaleUser and posts an event carrying it for "MainActivity". The back icon finishes the
 * host activity without sending.
 */
package com.peldadex.ehc.ui.fragments.modifys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.view.CombinView6;
import com.peldadex.ehc.utils.ViewUtilsEHC;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置性别
 */
public class ModifySex_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifySex_Fragment";

    private TextView m_title_tv;
    private TextView m_righttitle_tv;
    private ImageView top_left_iv;// top_left_iv
    private CombinView6 sex_cb6_man;
    private CombinView6 sex_cb6_women;

    /**
     * Value 0 highlights the man row; setSex shows any other value on the women row.
     */
    int sex = 0;// 默认是男性

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_modify_sex;
    }

    @Override
    protected void initView() {
        super.initView();

        findViews();

        m_title_tv.setText(R.string.xingbie);
        m_righttitle_tv.setText(R.string.done);

        // Reading happens here rather than in a data callback, so the highlight is correct as soon
        // as the views exist.
        sex = UserSpUtil.readInt("SEX", 0);
        setSex(sex);// 设置选中的性别
    }

    @Override
    protected void setListener() {
        super.setListener();
        m_righttitle_tv.setOnClickListener(this);// m_righttitle_tv
        top_left_iv.setOnClickListener(this);// top_left_iv
        sex_cb6_man.setOnClickListener(this);// sex_cb6_man
        sex_cb6_women.setOnClickListener(this);// sex_cb6_women
    }

    /**
     * 初始化view
     */
    private void findViews() {
        m_title_tv = (TextView) mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = (TextView) mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = (ImageView) mRootView.findViewById(R.id.top_left_iv);
        sex_cb6_man = (CombinView6) mRootView.findViewById(R.id.sex_cb6_man);
        sex_cb6_women = (CombinView6) mRootView.findViewById(R.id.sex_cb6_women);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_righttitle_tv:// m_righttitle_tv
                complete();
                break;
            case R.id.sex_cb6_man:// sex_cb6_man
                // Tapping only changes the local choice; nothing is stored until complete
                // succeeds.
                sex = 0;
                setSex(sex);
                break;
            case R.id.sex_cb6_women:// sex_cb6_women
                sex = 1;
                setSex(sex);
                break;
            case R.id.top_left_iv:// top_left_iv
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Leaves without sending, so a tapped but unsent choice is dropped.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 完成
     */
    private void complete() {
        // Offline: shows an error toast and returns before any request, so nothing is stored.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        String authKey = MainActivity.getAuthKey();
        // The callback stores the sex that was sent, even if a row is tapped meanwhile.
        final int sex = this.sex;
        EhcNetUtils.getInstance().updatePersonSex(this, authKey, sex, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String result) {
                LogUtils.i(TAG, result);
                // Only a completed request with resultCode 1 writes "SEX" and ScaleUser; otherwise
                // only the failure toast shows.
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    ToastUtil.show(R.string.Modify_Success);
                    UserSpUtil.writeInt("SEX", sex);
                    ScaleUser.getUser().setSex(sex);
                    // 发送事件
                    CommonEventBus commonEventBus = new CommonEventBus<>(ModifySex_Fragment.TAG, "MainActivity", sex, "设置了性别-需要重新下发性别");
                    EventBus.getDefault().post(commonEventBus);
                } else {
                    ToastUtil.show(R.string.Modify_Failed);
                }
            }
        });
    }

    /**
     * 设置性别
     */
    public void setSex(int sex) {
        LogUtils.i(TAG, "------sex = " + sex);
        // Clears both rows first so exactly one row ends up selected, whatever was selected
        // before.
        ViewUtilsEHC.setCb6Select(sex_cb6_man, false);// 设置不选中
        ViewUtilsEHC.setCb6Select(sex_cb6_women, false);// 设置不选中
        // Any value other than 0 selects the women row, e.g. both 1 and 2 do.
        ViewUtilsEHC.setCb6Select(sex == 0 ? sex_cb6_man : sex_cb6_women, true);// 设置选中
    }
}
