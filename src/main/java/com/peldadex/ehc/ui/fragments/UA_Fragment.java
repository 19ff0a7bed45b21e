/*
 * Shows one ThreeOne measurement as a whole number and colours a LevelColorView by a level that
 * also depends on the ScaleUser's sex and age. The matching description is written into a title
 * TextView that the host activity supplies. setMesureResult2Null returns the screen to its empty
 * state.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.ViewUtilsEHC;

public class UA_Fragment extends BaseFragment
{

    public static final String TAG="UA_Fragment";

    private LevelColorView ua_lcv;// 测试结果，范围级别颜色
    private CombinView5 cb5_ua;// 测试结果的，文字显示单位
    
    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_ua;
    }

    /**
     * Stays null until the host calls setActivityTopTittleTv.
     */
    private TextView activityTopTittleTv;
    public void setActivityTopTittleTv(TextView activityTopTittleTv)
    {
        this.activityTopTittleTv = activityTopTittleTv;
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        findViews();
    }
    private void findViews() {
        ua_lcv = (LevelColorView) mRootView.findViewById(R.id.ua_lcv);
    
        cb5_ua = (CombinView5) mRootView.findViewById(R.id.cb5_ua);
    }
    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        ViewUtilsEHC.setCb5Title2(cb5_ua, "0");//设置测试结果的默认值
        
    }
    
    /**
     * 设置测量值
     */
    public void setMesureResult(ThreeOneMesureResultBean mesureResult) {
        if (cb5_ua != null) {
            // The int cast truncates, so 356.7 is shown as "356". The same truncated value is
            // classified below, so the display and the level agree.
            cb5_ua.setTitle2(""+(int)mesureResult.mesureValue);
        }
        // Sex and age are read from the shared ScaleUser at call time, so the same value can map
        // to a different level under another user profile.
        int result =ThreeOneManager.computerUAHResult(ScaleUser.getUser().getSex(),ScaleUser.getUser().getAge(),(int)mesureResult.mesureValue);
        //显示图标
        ViewUtils.displayView(ua_lcv);
        if(ua_lcv!=null){
            ua_lcv.setLevel(result);
        }
        //根据结果得到结果的描述
        String resultDes = ThreeOneManager.computerUAResultDesc(result);
        //结果的描述显示到左上角的
        ViewUtils.setTextViewStr(activityTopTittleTv, resultDes);
    }
    
    /**
     * Clears a shown result: the value becomes "0", the level view is hidden and the title goes
     * back to a fixed string resource. The next setMesureResult shows the level view again.
     */
    public void setMesureResult2Null() {
        if (cb5_ua != null) {
            cb5_ua.setTitle2("0");
        }
        ViewUtils.goneView(ua_lcv);
        ViewUtils.setTextViewStr(activityTopTittleTv, BaseActivity.getString_(R.string.niaosuan));
        
    }
}
