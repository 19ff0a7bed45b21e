/*
 * Shows one history list, chosen by an integer type passed in the launching intent under KEY.
 * initView reads that type and throws when it is missing. It then registers with the default
 * EventBus, finds the title-bar views and mounts the matching fragment; choosing the fragment also
 * sets the title text. While the screen is open, CommonEventBus events addressed to this TAG
 * toggle the line under the title bar. onDestroy drops the bus registration, and the back icon
 * closes the screen.
 */
package com.peldadex.ehc.ui.activitys;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.fragments.historys.H_BC_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_BO_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_CH_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_Sports_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_Tiwen_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_UA_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_XueTang_Fragment;
import com.peldadex.ehc.ui.fragments.historys.H_XueYa_Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能： 历史 界面
 */

public class HistoryActivity extends EhcBaseActivity implements View.OnClickListener {

    public static final String TAG = "HistoryActivity";

    /**
     * Name of the int extra that selects the list; only the values 1 to 8 map to a fragment.
     */
    public static final String KEY = TAG + "_KEY";
    /**
     * -1 means no type was supplied; it is also the default that initView passes to getIntExtra.
     */
    private int currentModifyType = -1;

    private ImageView top_left_iv;
    private TextView top_title_tv;
    private View toptitle_buttom_line_view;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        super.initView();
        currentModifyType = getIntent().getIntExtra(KEY, -1);
        // A missing extra leaves -1, and the launch ends in a RuntimeException.
        if (currentModifyType == -1) throw new RuntimeException("参数不对异常");
        EventBus.getDefault().register(this);
        LogUtils.i(TAG, "initView------currentModifyType = " + currentModifyType);
        // Must run before getFragmentByType below, because that method writes into top_title_tv,
        // which is looked up here.
        initTitleViews();
        setListener();
        replaceFragment(getFragmentByType(currentModifyType), R.id.history_contain_f);
    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
    }

    private void initTitleViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        TextView top_right_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        ViewUtils.hideView(top_right_tv);
        top_title_tv = (TextView) findViewById(R.id.m_title_tv);
        toptitle_buttom_line_view = findViewById(R.id.toptitle_buttom_line_view);
    }

    /**
     * The choice is made on the currentModifyType field set in initView. For example, 4 gives
     * H_XueTang_Fragment titled with R.string.xtlb. Any value outside 1 to 8 returns null and sets
     * the title to an empty string.
     */
    public Fragment getFragmentByType(int currentType) {
        Fragment temp_fragment = null;
        String title = "";
        if (currentModifyType == 1) {
            temp_fragment = new H_XueYa_Fragment();
            title = getString_(R.string.xylb);
        } else if (currentModifyType == 2) {
            title = getString_(R.string.xybhdlb);
            temp_fragment = new H_BO_Fragment();
        } else if (currentModifyType == 3) {
            title = getString_(R.string.twlb);
            temp_fragment = new H_Tiwen_Fragment();
        } else if (currentModifyType == 4) {
            title = getString_(R.string.xtlb);
            temp_fragment = new H_XueTang_Fragment();
        } else if (currentModifyType == 5) {
            title = getString_(R.string.nslb);
            temp_fragment = new H_UA_Fragment();
        } else if (currentModifyType == 6) {
            title = getString_(R.string.zdgchlb);
            temp_fragment = new H_CH_Fragment();
        } else if (currentModifyType == 7) {
            title = getString_(R.string.tzhchlb);
            temp_fragment = new H_BC_Fragment();
        } else if (currentModifyType == 8) {
            title = getString_(R.string.dllb);
            temp_fragment = new H_Sports_Fragment();
        }
        top_title_tv.setText(title);
        return temp_fragment;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus eventBusInfo) {
        // Only events whose whichReceive contains this TAG are handled. cmd 0 removes the line
        // under the title, cmd 1 shows it again, and any other cmd changes nothing.
        if (eventBusInfo.whichReceive.contains(TAG)) {
            LogUtils.i(TAG, TAG + "--onEventMainThread接收到CommonEventBus信息--" + eventBusInfo.toString());
            if (eventBusInfo.cmd == 0) {
                ViewUtils.goneView(toptitle_buttom_line_view);
            } else if (eventBusInfo.cmd == 1){
                ViewUtils.displayView(toptitle_buttom_line_view);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_iv) {
            finish();
        }
    }
}
