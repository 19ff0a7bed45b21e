/*
 * Shows the trend screen for one kind of measurement, chosen by an int extra under KEY, by hosting
 * one chart fragment and feeding it report data fetched from the server. initView reads the extra,
 * registers for EventBus events, looks up the views and attaches the fragment. initData sets both
 * times to now and fills the header, and onResume starts the first request. The user picks a
 * granularity (day, week, month or year, held in leftType) and a start date (time1). Each change
 * refreshes the labels and calls getReportData, whose typed response dealReportData hands to the
 * fragment.
 */
package com.peldadex.ehc.ui.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.CustomDatePicker;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.peldadex.ehc.models.http.response.device_resports.BC_R;
import com.peldadex.ehc.models.http.response.device_resports.BG_R;
import com.peldadex.ehc.models.http.response.device_resports.BO_R;
import com.peldadex.ehc.models.http.response.device_resports.BP_R;
import com.peldadex.ehc.models.http.response.device_resports.Cholesterol_R;
import com.peldadex.ehc.models.http.response.device_resports.Temperature_R;
import com.peldadex.ehc.models.http.response.device_resports.Ua_R;
import com.peldadex.ehc.ui.fragments.trends.Trend_Bra_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_NiaoSuan_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_Scale_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_TiWen_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_XueTang_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_XueYa_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_XueYang_Fragment;
import com.peldadex.ehc.ui.fragments.trends.Trend_ZDGCH_Fragment;
import com.peldadex.ehc.ui.view.CombinView9;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 趋势界面
 */
public class TrendActivity extends EhcBaseActivity implements View.OnClickListener {


    //修改类型
    public static final String KEY = "TrendActivity_KEY";
    /**
     * Holds one of the Trend_* constants (1 to 8). It is read once from the intent in initView,
     * where -1 means the extra was absent.
     */
    public int currentModifyType;
    //血压
    public static final int Trend_XUEYA = 1;
    //血氧
    public static final int Trend_XUEYANG = 2;
    //体温
    public static final int Trend_TIWEN = 3;
    //血糖
    public static final int Trend_XUETANG = 4;
    //尿酸
    public static final int Trend_NIAOSUAN = 5;
    //总胆固醇
    public static final int Trend_ZONGDANGUCHUN = 6;
    //体脂秤
    public static final int Trend_TIZHICHENG = 7;
    //腹带
    public static final int Trend_BRA = 8;

    /**
     * Also used as the address filter for incoming CommonEventBus events, so senders must put this
     * exact string in whichReceive.
     */
    public static final String TAG = "TrendActivity";

    private ImageView top_left_iv;
    private ImageView top_right_iv;
    private TextView zi_tv;
    private TextView zhi_tv;
    private CombinView9 leftTimeCb9;
    private CombinView9 rightTime1_Cb9;
    private CombinView9 rightTime2_Cb9;


    /**
     * 要显示的时间
     */
    private long time1;
    /**
     * Both are epoch milliseconds. time1 is the start date sent to the server. time2 is shown only
     * in week mode, as the end of a window six days after time1.
     */
    private long time2;

    /**
     * 左边的Type
     ***/
    private int leftType = 0;

    /**
     * 标题
     */
    private TextView top_title_tv;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_trend;
    }

    @Override
    protected void initView() {
        super.initView();

        /***获取修改的类型**/
        currentModifyType = getIntent().getIntExtra(KEY, -1);
        // Without a valid type no fragment or server measure type can be chosen, so the screen
        // fails at once instead of opening empty.
        if (currentModifyType == -1)
            throw new RuntimeException("参数不对异常");

        // Paired with the unregister in onDestroy. Registering twice for the same instance would
        // make EventBus throw.
        EventBus.getDefault().register(this);

        findViews();

        setListener();

        // Must come after findViews, because getFragmentByType writes the title into top_title_tv
        // and hands that view to the belt fragment.
        currentFragment = getFragmentByType();

        replaceFragment(currentFragment, R.id.trend_contain_f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus event) {
        // Events meant for other receivers are ignored. Only those whose whichReceive equals TAG
        // get past here.
        if (!TextUtils.equals(event.whichReceive, TAG)) return;
        LogUtils.i(TAG, "TrendActivity--onEventMainThread接收到CommonEventBus信息--" + event.toString());

        if (TextUtils.equals(event.from, "Trend_Bra_Fragment")) {
            int pageSelect = event.cmd;
            // cmd carries the belt fragment's page index. Pages 1 and 2 offer only day and week,
            // so a month or year choice (leftType 2 or 3) falls back to day. The wheel index is
            // reset to 1 because the wheel has an offset of 1, so index 1 means leftType 0.
            if (pageSelect == 1 || pageSelect == 2)//数据切换了--需要重新设置左边类型
                if (leftType == 2 || leftType == 3) {
                    leftType = 0;
                    tzhyn_selectedIndex = 1;

                    updateRightTime1();

                    updateRightTime2();

                    updateTopTimeLayout();
                }

            // Runs for every page change, even when the granularity is kept, because the server
            // measure type (8, 9 or 10) depends on the page.
            getReportData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
        top_right_iv.setOnClickListener(this);
        leftTimeCb9.setOnClickListener(this);
        rightTime1_Cb9.setOnClickListener(this);
        rightTime2_Cb9.setOnClickListener(this);
    }

    private void findViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        top_right_iv = (ImageView) findViewById(R.id.top_right_iv);
        top_title_tv = (TextView) findViewById(R.id.m_title_tv);

        leftTimeCb9 = (CombinView9) findViewById(R.id.topTime_lefttype_cb9);
        rightTime1_Cb9 = (CombinView9) findViewById(R.id.topTime_right1_cb9);
        rightTime2_Cb9 = (CombinView9) findViewById(R.id.topTime_right2_cb9);

        zi_tv = (TextView) findViewById(R.id.topTime_zi_tv);
        zhi_tv = (TextView) findViewById(R.id.topTime_zhi_tv);
    }

    @Override
    protected void initData() {
        super.initData();

        // Both ends start at the current moment. In day mode only time1 matters, and time2 stays
        // hidden until week mode sets it.
        time1 = System.currentTimeMillis();

        time2 = System.currentTimeMillis();

        /***更新时间**/
        updateRightTime1();
        updateRightTime2();

        /***更新header**/
        updateTopTimeLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first one after initData, so data is reloaded
        // when the user comes back from HistoryActivity.
        getReportData();
    }

    private void updateRightTime1() {

        // The null check guards calls made before findViews has run.
        if (rightTime1_Cb9 != null)
            rightTime1_Cb9.setTitle1(getDisplayTimeByLeftType(time1, leftType));
    }

    private void updateRightTime2() {

        if (rightTime2_Cb9 != null) {
            rightTime2_Cb9.setTitle1(getDisplayTimeByLeftType(time2, leftType));
        }
    }

    /**
     * Day and week show a full date, month shows month and year, and anything else (year) uses
     * formatTime10, the same formatter used for the year request parameter.
     */
    private String getDisplayTimeByLeftType(long time, int leftType) {
        String displayTime;
        if (leftType == 0 || leftType == 1) {
            displayTime = getDisTime(0, time);
        } else if (leftType == 2) {
            displayTime = getDisTime(1, time);
        } else {
            displayTime = TimeUtils.formatTime10(time);
        }
        return displayTime;
    }

    /**
     *
     * @param type 0 day, 1 month, 2 year
     */
    public static String getDisTime(int type, long time) {
        String format = "";
        // When the app locale string is "en", patterns put the month first with a two-digit year.
        // Other locales put a four-digit year first.
        if (TextUtils.equals(AppUtils.getLocalStr(), "en")) {
            if (type == 0) {
                format = "M/d/yy";
            } else if (type == 1) {
                format = "M/yy";
            } else if (type == 2) {
                format = "yy";
            }
        } else {
            if (type == 0) {
                format = "yyyy/M/d";
            } else if (type == 1) {
                format = "yyyy/M";
            } else if (type == 2) {
                format = "yyyy";
            }
        }

        // The SimpleDateFormat is built with the device default locale, which only affects how the
        // digits and separators render.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return TimeUtils.formatTimeByMyselt(simpleDateFormat, time);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_iv) {
            finish();
        } else if (id == R.id.top_right_iv) {//历史记录
            Intent intent = new Intent(TrendActivity.this, HistoryActivity.class);
            // Passes the same measurement type on, so the history screen lists the same kind of
            // data.
            intent.putExtra(HistoryActivity.KEY, currentModifyType);
            startActivity(intent);
        } else if (id == R.id.topTime_lefttype_cb9) {//点击时间类型的选择
            showTZHYNDialog();
        } else if (id == R.id.topTime_right1_cb9) {//点击具体的时间
            showTimeSelectDialog1();
        }
    }

    private void showTimeSelectDialog1() {
        // The arrow icon points up while the picker is open. The dismiss listener further down
        // turns it back.
        rightTime1_Cb9.setImage1(R.drawable.ic_shangla);
        // This pattern matches the range bounds given to the picker, whose upper bound is the
        // current time, so no future date can be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(time1);
        String endTime = sdf.format(Calendar.getInstance().getTime().getTime());
        // Only the date part of time1 is used as the picker's starting selection.
        String date = time.split(" ")[0];
        CustomDatePicker datePicker;
        datePicker = new CustomDatePicker(TrendActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                LogUtils.i(TAG, time);
                time1 = TimeUtils.parseFormatter6Time(time).getTime();

                // In week mode the end is time1 plus 6 days (1000*60*60*24*6 = 518,400,000 ms,
                // which fits in an int). It is clamped to now. For example, a start two days ago
                // gives an end of now, not four days ahead.
                if (leftType == 1) {
                    long t2 = time1 + 1000 * 60 * 60 * 24 * 6;
                    if (t2 > System.currentTimeMillis())
                        t2 = System.currentTimeMillis();

                    time2 = t2;
                }

                updateRightTime1();

                updateRightTime2();

                // Re-queries with the new time1. The request only sends time1, so time2 affects
                // the label alone.
                getReportData();//更新数据

            }
        }, "1945-01-01 00:00", endTime);

        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.show(date);
        datePicker.setShowTime(leftType);
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (rightTime1_Cb9 != null)
                    rightTime1_Cb9.setImage1(R.drawable.ic_xiala);
            }
        });
        datePicker.setBackgroundColor(getResources().getColor(R.color.redTheme));
    }


    /**
     * Index on the granularity wheel, which has an offset of 1, so it equals leftType + 1 (1 =
     * day, 4 = year). It changes only when the wheel reports a selection, so pressing OK without
     * scrolling reuses the last stored index.
     */
    private int tzhyn_selectedIndex = 1;

    /**
     * 天 周 月 年
     */
    private void showTZHYNDialog() {
        if (leftTimeCb9 != null)
            leftTimeCb9.setImage1(R.drawable.ic_shangla);

        WheelViewDialog wheelViewDialog = new WheelViewDialog(this);
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();
        list.add(getString_(R.string.tian));
        list.add(getString_(R.string.zhou));

        //腹带时，只有第一页显示月、年选项
        if (currentModifyType == Trend_BRA && currentFragment instanceof Trend_Bra_Fragment) {
            // For the belt type, month and year are offered only on page 0. Other pages get a
            // two-item list of day and week, which matches the fallback in onEventMainThread.
            int pageSelect = ((Trend_Bra_Fragment) currentFragment).getPageSelectedPosition();

            if (pageSelect == 0) {
                list.add(getString_(R.string.yue));
                list.add(getString_(R.string.nian));
            }
        } else {
            list.add(getString_(R.string.yue));
            list.add(getString_(R.string.nian));
        }

        // The offset used here is why ok() subtracts 1 from the stored index.
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                tzhyn_selectedIndex = selectedIndex;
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
                // The dialog is closed before the state changes, and the dismiss listener restores
                // the arrow icon.
                dialogView.cancel();

                // Maps wheel index 1..4 to leftType 0..3. Choosing the current type again does
                // nothing and sends no request.
                int newType = tzhyn_selectedIndex - 1;
                if (newType != leftType) {
                    leftType = newType;

                    if (leftType == 1) {
                        long cT = System.currentTimeMillis();
                        // Keeps the whole 6-day week in the past. If time1 is less than 6 days
                        // before now, it moves back to exactly now minus 6 days. For example,
                        // time1 equal to now becomes now minus 518,400,000 ms, and time2 becomes
                        // now.
                        if (cT - time1 < (1000 * 60 * 60 * 24 * 6))
                            time1 = cT - (1000 * 60 * 60 * 24 * 6);

                        time2 = time1 + 1000 * 60 * 60 * 24 * 6;
                    }

                    // The header and the range visibility are updated before the time labels, so
                    // in week mode the second label is visible when it gets its text.
                    updateTopTimeLayout();

                    updateRightTime1();

                    updateRightTime2();

                    getReportData();//更新数据
                }

            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (leftTimeCb9 != null)
                    leftTimeCb9.setImage1(R.drawable.ic_xiala);
            }
        });
        // Preselects the current granularity as the wheel position.
        wheelViewDialog.setSelectPosition(leftType);
        wheelViewDialog.show();
    }

    /***更新标题时间布局**/
    private void updateTopTimeLayout() {
        // Values outside 0..3 leave the label unchanged.
        if (leftType == 0) {
            setCb9Value(leftTimeCb9, getString_(R.string.tian));
        } else if (leftType == 1) {
            setCb9Value(leftTimeCb9, getString_(R.string.zhou));
        } else if (leftType == 2) {
            setCb9Value(leftTimeCb9, getString_(R.string.yue));
        } else if (leftType == 3) {
            setCb9Value(leftTimeCb9, getString_(R.string.nian));
        }

        setRightTimeLayout(leftType);
    }

    private void setCb9Value(CombinView9 cb9, String value) {
        if (cb9 != null)
            cb9.setTitle1(value);
    }

    private void setRightTimeLayout(int leftType) {
        // Only week mode shows the from/to pair and the second date. The other modes show a single
        // date.
        if (leftType == 0 || leftType == 2 || leftType == 3) {
            ViewUtils.goneView(zi_tv);
            ViewUtils.goneView(zhi_tv);
            ViewUtils.goneView(rightTime2_Cb9);
        } else if (leftType == 1) {
            ViewUtils.displayView(zi_tv);
            ViewUtils.displayView(zhi_tv);
            ViewUtils.displayView(rightTime2_Cb9);
        }
    }

    /**
     * Assigned once in initView. getReportData and dealReportData cast it to the concrete fragment
     * for the current type, so its class must match currentModifyType.
     */
    private Fragment currentFragment;

    /***获取报告数据**/
    private void getReportData() {
        // When the network is unavailable, only a toast is shown and the fragment keeps its old
        // data.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else {

            String authKey = MainActivity.getAuthKey();

            int measureType = getRequestMeasureTypeByCurrentModifyType();

            //腹带根据当前页选择具体的请求类型
            if (measureType == 8) {
                // The belt splits into three server measure types by page: page 0 gives 8, page 1
                // gives 9, page 2 gives 10. Any other position keeps 8.
                int selectPosition = ((Trend_Bra_Fragment) currentFragment).getPageSelectedPosition();
                if (selectPosition == 0) {
                    measureType = 8;
                } else if (selectPosition == 1) {
                    measureType = 9;
                } else if (selectPosition == 2) {
                    measureType = 10;
                }
            }

            // Copied into finals so the anonymous callback can read them.
            final int finalMeasureType = measureType;

            final int dateType = getDateTypeByLeftType();

            final String param = getTimeParamByDateType(dateType);

            // Requests tagged with this activity are cancelled before the new one starts, so rapid
            // changes of date or granularity do not stack up requests.
            EhcNetUtils.getInstance().cancelTag(this);
            EhcNetUtils.getInstance().getDeviceReportData(this, authKey, finalMeasureType, dateType, param, new HttpResponse<BaseResponse>() {

                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String responseText) {
                    LogUtils.i(TAG, "--measureType = " + finalMeasureType + "--dateType = " + dateType + "----param = " + param);

                    LogUtils.i(TAG, "---------------------------------------------------------------------" + "\n" + responseText);

                    // Only a successful transport with resultCode 1 reaches the fragment. Every
                    // other outcome shows the server-unresponsive toast.
                    if (isRequestSuccess && baseResponse != null && baseResponse.resultCode == 1) {
                        dealReportData(finalMeasureType, baseResponse);
                    } else {
                        ToastUtil.show(R.string.Server_unresponsive_please_try_again_later);
                    }
                }
            });
        }
    }

    /***处理报告数据**/
    private void dealReportData(int measureType, BaseResponse baseResponse) {
        // Codes here are server measure types, not the Trend_* constants: glucose is 1 while
        // Trend_XUETANG is 4. Each response is cast to the concrete class for its code, so a
        // response of another class would throw ClassCastException. Codes 8 to 10 pass the code
        // itself on to the belt fragment.
        if (measureType == 1) {//血糖
            ((Trend_XueTang_Fragment) currentFragment).setReportData((BG_R) baseResponse);
        } else if (measureType == 2) {
            ((Trend_XueYa_Fragment) currentFragment).setReportData((BP_R) baseResponse);
        } else if (measureType == 3) {
            ((Trend_XueYang_Fragment) currentFragment).setReportData((BO_R) baseResponse);
        } else if (measureType == 4) {
            ((Trend_TiWen_Fragment) currentFragment).setReportData((Temperature_R) baseResponse);
        } else if (measureType == 5) {
            ((Trend_NiaoSuan_Fragment) currentFragment).setReportData((Ua_R) baseResponse);
        } else if (measureType == 6) {
            ((Trend_ZDGCH_Fragment) currentFragment).setReportData((Cholesterol_R) baseResponse);
        } else if (measureType == 7) {
            ((Trend_Scale_Fragment) currentFragment).setReportData((BC_R) baseResponse);
        } else if (measureType == 8 ||
                measureType == 9 ||
                measureType == 10) {
            ((Trend_Bra_Fragment) currentFragment).setReportData(measureType, baseResponse);
        }
    }

    /**
     * 获取服务器的数据类型
     */
    private int getRequestMeasureTypeByCurrentModifyType() {
        // Translates the screen type into the server code, for example Trend_XUEYA 1 gives 2 and
        // Trend_XUETANG 4 gives 1. An unknown type gives -1, which dealReportData ignores.
        int measureType;
        if (this.currentModifyType == Trend_XUEYA) {
            measureType = 2;
        } else if (this.currentModifyType == Trend_XUEYANG) {
            measureType = 3;
        } else if (this.currentModifyType == Trend_TIWEN) {
            measureType = 4;
        } else if (this.currentModifyType == Trend_XUETANG) {
            measureType = 1;
        } else if (this.currentModifyType == Trend_NIAOSUAN) {
            measureType = 5;
        } else if (this.currentModifyType == Trend_ZONGDANGUCHUN) {
            measureType = 6;
        } else if (this.currentModifyType == Trend_TIZHICHENG) {
            measureType = 7;
        } else if (this.currentModifyType == Trend_BRA) {
            measureType = 8;
        } else {
            measureType = -1;
        }

        return measureType;
    }

    /**
     * 获取服务器的时间类型
     */
    private int getDateTypeByLeftType() {
        // The server numbers granularity in reverse: day 4, week 3, month 2, year 1. For example,
        // leftType 1 (week) sends 3.
        int dateType;
        if (leftType == 0) {//天
            dateType = 4;
        } else if (leftType == 1) {//周
            dateType = 3;
        } else if (leftType == 2) {//月
            dateType = 2;
        } else if (leftType == 3) {//年
            dateType = 1;
        } else {
            dateType = -1;
        }
        return dateType;
    }

    /**
     * 根据时间类型获取需要发送到服务器的时间
     */
    private String getTimeParamByDateType(int dateType) {
        String timeParam;
        // The parameter is always derived from time1. Day and week both use formatTime3, so a week
        // is sent by its start date only.
        if (dateType == 1) {
            timeParam = TimeUtils.formatTime10(time1);
        } else if (dateType == 2) {
            timeParam = TimeUtils.formatTime91(time1);
        } else if (dateType == 3) {
            timeParam = TimeUtils.formatTime3(time1);
        } else if (dateType == 4) {
            timeParam = TimeUtils.formatTime3(time1);
        } else {
            LogUtils.i(TAG, "-------dateType = " + dateType);
            // Reached only when leftType is outside 0..3, since getDateTypeByLeftType then returns
            // -1.
            throw new IllegalArgumentException("非法参数异常");
        }
        return timeParam;
    }

    public Fragment getFragmentByType() {
        // An unrecognised type leaves the fragment null. initView's check for -1 catches only the
        // missing extra.
        Fragment fragment = null;
        String title = "";

        if (currentModifyType == Trend_XUEYA) {
            fragment = new Trend_XueYa_Fragment();
            title = getString_(R.string.xyqsh);
        } else if (currentModifyType == Trend_XUEYANG) {
            title = getString_(R.string.xybhdqsh);
            fragment = new Trend_XueYang_Fragment();
        } else if (currentModifyType == Trend_TIWEN) {
            title = getString_(R.string.twqsh);
            fragment = new Trend_TiWen_Fragment();
        } else if (currentModifyType == Trend_XUETANG) {
            title = getString_(R.string.xtqsh);
            fragment = new Trend_XueTang_Fragment();
        } else if (currentModifyType == Trend_NIAOSUAN) {
            title = getString_(R.string.nsqsh);
            fragment = new Trend_NiaoSuan_Fragment();
        } else if (currentModifyType == Trend_ZONGDANGUCHUN) {
            title = getString_(R.string.zdgchqsh);
            fragment = new Trend_ZDGCH_Fragment();
        } else if (currentModifyType == Trend_TIZHICHENG) {
            title = getString_(R.string.tzhchqsh);
            fragment = new Trend_Scale_Fragment();
        } else if (currentModifyType == Trend_BRA) {
            title = getString_(R.string.dlqsh);
            Trend_Bra_Fragment braFragment = new Trend_Bra_Fragment();
            // The belt fragment gets the title view so it can change the heading itself, for
            // example when its page changes.
            braFragment.setTop_title_tv(top_title_tv);

            fragment = braFragment;
        }

        // The title is set here, so this method must run after findViews has assigned
        // top_title_tv.
        top_title_tv.setText(title);

        return fragment;
    }
}
