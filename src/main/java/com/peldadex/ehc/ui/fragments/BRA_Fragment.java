/*
 * Hosts three bracelet pages in a ViewPager and forwards bracelet data to them. initData creates
 * the three child fragments and keeps direct references to them for forwarding before giving them
 * to a BraFragmentAdapter. initView adds three fixed dots and measures their spacing after layout,
 * so a highlight dot can slide with page scrolling. Each page selection is stored in
 * pageSelectedPosition and reported to MainActivity. The public setters pass walking, heart-rate,
 * sleep and daily data to the matching child, and the live-data setters also refresh the "current
 * time" label.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.utils.SpecialText;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.adapters.BraFragmentAdapter;
import com.peldadex.ehc.beans.BraTodayData;
import com.peldadex.ehc.ui.activitys.MainActivity;
import com.peldadex.ehc.ui.fragments.bracelet.BRA_BS_Fragment;
import com.peldadex.ehc.ui.fragments.bracelet.BRA_SHM_Fragment;
import com.peldadex.ehc.ui.fragments.bracelet.BRA_XL_Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 手环界面
 *
 */

public class BRA_Fragment extends BaseFragment {
    public static final String TAG = BRA_Fragment.class.getSimpleName();
    private List<Fragment> listFragment;
    //-------------------------------------------------
    private RelativeLayout rl_dots;
    private ImageView mLight_dots;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    private LinearLayout in_ll;

    /**
     * 移动的距离
     */
    private float mDistance = 20;
    /**
     * Side margin given to each static dot and added to the highlight dot's left margin, so the
     * highlight sits over the first dot at position 0.
     */
    private int mLeftRightMaginDistance = 20;

    /**
     * Starts at 0 in initData and is updated on every onPageSelected.
     */
    private int pageSelectedPosition;
    private TextView time_tv;

    /**
     * Kept as fields so the data setters can reach the pages directly; they stay null until
     * initData, which is why every setter checks them.
     */
    BRA_BS_Fragment mBRA_BS_Fragment;
    BRA_XL_Fragment mBRA_XL_Fragment;
    BRA_SHM_Fragment mBRA_SHM_Fragment;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bra;
    }

    private TextView activityTopTittleTv;//标题

    /**
     * 设置标题，bracelet
     *
     * @param activityTopTittleTv
     */
    public void setActivityTopTittleTv(TextView activityTopTittleTv) {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager = (ViewPager) mRootView.findViewById(R.id.bra_f_vp);
        // 小圆点
        rl_dots = (RelativeLayout) mRootView.findViewById(R.id.rl_dots);
        in_ll = (LinearLayout) mRootView.findViewById(R.id.in_ll);
        mLight_dots = (ImageView) mRootView.findViewById(R.id.iv_light_dots);
        time_tv = (TextView) mRootView.findViewById(R.id.bra_time_tv);
        // addDots must run before getDistance, because the layout callback reads the first two
        // children of in_ll.
        addDots();
        getDistance();
    }

    public int getPageSelectedPosition() {
        return pageSelectedPosition;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame, so the highlight dot moves continuously rather
                // than jumping between pages.
                setLightPoint(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                pageSelectedPosition = position;
                braPageSelectedChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 手环界面左右滑动，其他tab的占位符变化
     *
     * @param position
     */
    private void braPageSelectedChange(int position) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).braPageSelectedChange(position);
        }
    }

    private ViewPager mViewPager; // 手环中的页面

    /**
     * 添加小点
     */
    private void addDots() {
        mOne_dot = new ImageView(getContext());
        mOne_dot.setImageResource(R.drawable.circle1_background_shape);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(mLeftRightMaginDistance, 0, mLeftRightMaginDistance, 0);
        // One LayoutParams object with equal left and right margins is reused for all three dots,
        // giving them even spacing.
        in_ll.addView(mOne_dot, layoutParams);


        mTwo_dot = new ImageView(getContext());
        mTwo_dot.setImageResource(R.drawable.circle1_background_shape);
        in_ll.addView(mTwo_dot, layoutParams);

        mThree_dot = new ImageView(getContext());
        mThree_dot.setImageResource(R.drawable.circle1_background_shape);
        in_ll.addView(mThree_dot, layoutParams);
    }

    /**
     * 获取两点之间的距离
     */
    private void getDistance() {
        rl_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Spacing is the difference between the left edges of the second and first dots,
                // which is only known once layout has run.
                mDistance = in_ll.getChildAt(1).getLeft() - in_ll.getChildAt(0).getLeft();
                // Removed after the first call, so the spacing is measured once and later layouts
                // do not reset the highlight position.
                rl_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setLightPoint(0, 0);    //把可动的小点移动到第0点.无偏移量
            }
        });
    }

    /**
     * 设置移动小点
     *
     * @param position
     * @param positionOffset
     */
    private void setLightPoint(int position, float positionOffset) {
        // Example: with mDistance 60, halfway from page 1 to page 2 (position 1, offset 0.5) gives
        // 90, and adding the 20 side margin places the highlight at 110.
        float leftMargin = mDistance * (position + positionOffset);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
        params.leftMargin = (int) leftMargin + mLeftRightMaginDistance;
        mLight_dots.setLayoutParams(params);
    }


    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        setTimeStr(1);
        mBRA_BS_Fragment = new BRA_BS_Fragment();
        mBRA_XL_Fragment = new BRA_XL_Fragment();
        mBRA_SHM_Fragment = new BRA_SHM_Fragment();
        listFragment = new ArrayList<>();
        listFragment.add(mBRA_BS_Fragment);
        listFragment.add(mBRA_XL_Fragment);
        listFragment.add(mBRA_SHM_Fragment);
        mBraFragmentAdapter = new BraFragmentAdapter(getChildFragmentManager(), listFragment);
        mViewPager.setAdapter(mBraFragmentAdapter);
        //预加载
        mViewPager.setOffscreenPageLimit(3);
        pageSelectedPosition = 0;
    }

    private BraFragmentAdapter mBraFragmentAdapter;

    /**
     * Only index 1 produces text (a "current" label plus the formatted current time); any other
     * index clears time_tv.
     */
    private String setTimeStr(int index) {
        String timeStr = "";
        if (index == 1) {
            timeStr = BaseActivity.getString_(R.string.dangqian) + ":" + SpecialText.formatDateStampString1(System.currentTimeMillis());
        }
        ViewUtils.setTextViewStr(time_tv, timeStr);
        return timeStr;
    }

    /**
     * 设置睡眠数据到界面
     *
     * @param sleepInfo
     */
    public void setSleepInfo(SleepInfo sleepInfo) {
        if (mBRA_SHM_Fragment != null) {
            mBRA_SHM_Fragment.setSleepInfo(sleepInfo);
        }
    }

    /**
     * 设置实时数据到管理界面
     *
     * @param walkBean
     */
    public void setRealTimeData(WalkBean walkBean) {
        // Live walking data also refreshes the time label, so it shows when the last update
        // arrived.
        setTimeStr(1);
        if (mBRA_BS_Fragment != null) {
            mBRA_BS_Fragment.setRealTimeData(walkBean);
        }
    }

    /**
     * 设置心率实时数据
     *
     * @param rateBean
     */
    public void setRealTimeXLData(RateBean rateBean) {
        setTimeStr(1);
        if (mBRA_XL_Fragment != null) {
            mBRA_XL_Fragment.setRealTimeXLData(rateBean);
        }
    }

    /**
     * 设置今天的数据
     *
     * @param braTodayData
     */
    public void SetBraTodayData(BraTodayData braTodayData) {
        // Daily data is sent to all three pages, while the live setters each reach only one page.
        if (mBRA_SHM_Fragment != null) {
            mBRA_SHM_Fragment.SetBraTodayData(braTodayData);
        }
        if (mBRA_XL_Fragment != null) {
            mBRA_XL_Fragment.SetBraTodayData(braTodayData);
        }
        if (mBRA_BS_Fragment != null) {
            mBRA_BS_Fragment.SetBraTodayData(braTodayData);
        }
    }
}
