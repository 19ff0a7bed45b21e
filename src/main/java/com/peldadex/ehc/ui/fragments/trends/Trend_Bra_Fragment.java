/*
 * Shows three child chart pages in a ViewPager, with a row of three dots and a highlight dot that
 * slides as the pages scroll. initView looks up the views, adds the dots and schedules a one-time
 * measurement of the dot spacing. setListener then moves the highlight on each scroll step; on
 * each page selection it posts the index on the default EventBus and changes the host's title
 * view. initData builds the three child fragments and keeps references to them, so setReportData
 * can route a response to the page for its measure type.
 */
package com.peldadex.ehc.ui.fragments.trends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.ehc.R;
import com.peldadex.ehc.adapters.BraFragmentAdapter;
import com.peldadex.ehc.models.http.response.device_resports.BRA_DuanLian_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_SHM_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_XL_R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Trend_Bra_Fragment extends BaseFragment {
    public static final String TAG = "Trend_Bra_Fragment";
    private RelativeLayout rl_dots;
    private LinearLayout in_ll;
    private ImageView mLight_dots;
    /**
     * Pixel gap between the left edges of neighbouring dots; 20 is used only until the first
     * layout pass replaces it with the measured value.
     */
    private float mDistance = 20f;
    private ViewPager mViewPager;
    /**
     * Side margin of every dot, also added to the highlight's left margin so that at page 0 the
     * highlight sits at the first dot's margin.
     */
    private int mLeftRightMaginDistance = 20;
    private BraFragmentAdapter mBraFragmentAdapter;
    private int pageSelectedPosition;
    /**
     * Title view supplied by the host through the setter; while it is null, page changes skip
     * retitling.
     */
    private TextView top_title_tv;

    public void setTop_title_tv(TextView top_title_tv) {
        this.top_title_tv = top_title_tv;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_bra;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        addDots();

        getDistance();
    }

    /**
     * Dot positions are known only after layout, so the spacing is read in a global layout
     * callback that removes itself after its first run and then places the highlight on page 0. It
     * reads children 0 and 1 of in_ll, so addDots must run first. Example: 10 px dots with 20 px
     * margins on each side, in a row with no padding, have lefts 20 and 70, so mDistance is 50.
     */
    private void getDistance() {
        rl_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mDistance = in_ll.getChildAt(1).getLeft() - in_ll.getChildAt(0).getLeft();
                rl_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setLightPoint(0, 0f);
            }
        });
    }

    /**
     * Offsets the highlight by the page index plus the scroll fraction. With mDistance 50,
     * position 1 and offset 0.5 the margin is 50 × 1.5 + 20 = 95, halfway between the second dot
     * (70) and the third (120).
     */
    private void setLightPoint(int position, float positionOffset) {
        float leftMargin = mDistance * (position + positionOffset);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
        params.leftMargin = (int) leftMargin + mLeftRightMaginDistance;
        mLight_dots.setLayoutParams(params);
    }

    private void addDots() {
        ImageView mOne_dot = new ImageView(getContext());
        mOne_dot.setImageResource(R.drawable.circle1_background_shape);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by all three dots, so each gets the same side margins
        // and the spacing stays even.
        layoutParams.setMargins(mLeftRightMaginDistance, 0, mLeftRightMaginDistance, 0);
        in_ll.addView(mOne_dot,layoutParams);

        ImageView mTwo_dot = new ImageView(getContext());
        mTwo_dot.setImageResource(R.drawable.circle1_background_shape);
        in_ll.addView(mTwo_dot, layoutParams);

        ImageView mThree_dot = new ImageView(getContext());
        mThree_dot.setImageResource(R.drawable.circle1_background_shape);
        in_ll.addView(mThree_dot, layoutParams);
    }

    private void findViews() {
        rl_dots = (RelativeLayout) mRootView.findViewById(R.id.rl_dots);
        in_ll = (LinearLayout) mRootView.findViewById(R.id.in_ll);
        mLight_dots = (ImageView) mRootView.findViewById(R.id.iv_light_dots);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.trend_bra_vp);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel){
                setLightPoint(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                pageSelectedPosition = position;

                CommonEventBus eventBus=new CommonEventBus<Integer>(TAG, "TrendActivity",pageSelectedPosition,"pageSelectedPosition");
                EventBus.getDefault().post(eventBus);
                // Indexes 0, 1 and 2 map to the three page titles; any other index leaves the
                // title empty.
                String title = "";
                if (pageSelectedPosition==0) {
                    title = BaseActivity.getString_(R.string.dlqsh);
                } else if (pageSelectedPosition==1) {
                    title = BaseActivity.getString_(R.string.xlqsh);
                } else if (pageSelectedPosition==2) {
                    title = BaseActivity.getString_(R.string.shmqsh);
                }
                if (top_title_tv!=null) {
                    top_title_tv.setText(title);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public int getPageSelectedPosition() {
        return pageSelectedPosition;
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        List<Fragment> listFragment = new ArrayList<>();
        // Each child is stored in its field as it is added, so setReportData can reach it. List
        // order fixes page order, which matches the titles chosen in onPageSelected.
        listFragment.add(mTrend_Bra_duanlian_Fragment = new Trend_Bra_duanlian_Fragment());
        listFragment.add(mTrend_Bra_xinlv_Fragment =new Trend_Bra_xinlv_Fragment());
        listFragment.add(mTrend_Bra_shuimian_Fragment = new Trend_Bra_shuimian_Fragment());
        mBraFragmentAdapter = new BraFragmentAdapter(getChildFragmentManager(), listFragment);
        mViewPager.setAdapter(mBraFragmentAdapter);
        // A limit of 3 covers every page beside the current one, so no child is destroyed when it
        // is off screen.
        mViewPager.setOffscreenPageLimit(3);
        pageSelectedPosition=0;
    }

    Trend_Bra_duanlian_Fragment mTrend_Bra_duanlian_Fragment;
    Trend_Bra_xinlv_Fragment mTrend_Bra_xinlv_Fragment;
    Trend_Bra_shuimian_Fragment mTrend_Bra_shuimian_Fragment;

    /**
     * Measure type 8 goes to the first page, 9 to the second and 10 to the third; other types are
     * ignored. Before initData the child fields are null and the report is dropped. A response of
     * the wrong type for its page throws ClassCastException at the cast.
     */
    public void setReportData(int measureType, BaseResponse baseResponse) {
        if(measureType == 8) {
            if (mTrend_Bra_duanlian_Fragment != null) {
                mTrend_Bra_duanlian_Fragment.setDisData((BRA_DuanLian_R) baseResponse);
            }
        }else if (measureType==9){
            if (mTrend_Bra_xinlv_Fragment != null) {
                mTrend_Bra_xinlv_Fragment.setDisData((BRA_XL_R)baseResponse);
            }
        }else if (measureType==10){
            if (mTrend_Bra_shuimian_Fragment != null) {
                mTrend_Bra_shuimian_Fragment.setDisData((BRA_SHM_R) baseResponse);
            }
        }
    }
}
