/*
 * Turns a sleep-report response into up to seven per-day sleep cards plus a min/max/average
 * summary card. setDisData parses on ThreadManager's short pool and reads the first summary entry.
 * It splits each chart entry's dataList text into JSON objects with dealStr and converts each
 * through parseBean into a SleepUnit, collecting the results in a ShMDataBean. It then posts a
 * Runnable that fills shm_cb8 and the CombinView11 cards, so every view write happens in that
 * posted block. Only dateType 3 and 4 are processed; 1, 2 and any other value leave the views
 * untouched.
 */
package com.peldadex.ehc.ui.fragments.trends;

import android.text.TextUtils;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.CombinView11;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.ShMDataBean;
import com.peldadex.ehc.models.http.response.device_resports.BRA_SHM_R;
import com.peldadex.ehc.ui.fragments.bracelet.BRA_SHM_Fragment;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.List;

public class Trend_Bra_shuimian_Fragment extends BaseFragment {

    public static final String TAG = "Trend_Bra_shuimian_Fragment";

    CombinView7 shm_cb7;
    CombinView8 shm_cb8;
    /**
     * Seven day cards filled in list order; getCombinView11 maps index 0 to 6 onto _01 to _07.
     */
    CombinView11 shm_cb11_01;
    CombinView11 shm_cb11_02;
    CombinView11 shm_cb11_03;
    CombinView11 shm_cb11_04;
    CombinView11 shm_cb11_05;
    CombinView11 shm_cb11_06;
    CombinView11 shm_cb11_07;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_shuimian;
    }

    @Override
    protected void initView() {
        // findViews must run before setCb11Count because that method works on the fields findViews
        // assigns; the count of 1 leaves only the first day card showing before any data arrives.
        super.initView();
        findViews();
        setCb11Count(1);
    }

    private void findViews() {
        shm_cb7 = mRootView.findViewById(R.id.shm_cb7);
        shm_cb8 = mRootView.findViewById(R.id.shm_cb8);
        if ("en" == AppUtils.getLocalStr()) {
            shm_cb7.setTitleSizes(13);
            shm_cb8.setTitleSizes(14);
        }
        shm_cb11_01 = mRootView.findViewById(R.id.shm_cb11_01);
        shm_cb11_02 = mRootView.findViewById(R.id.shm_cb11_02);
        shm_cb11_03 = mRootView.findViewById(R.id.shm_cb11_03);
        shm_cb11_04 = mRootView.findViewById(R.id.shm_cb11_04);
        shm_cb11_05 = mRootView.findViewById(R.id.shm_cb11_05);
        shm_cb11_06 = mRootView.findViewById(R.id.shm_cb11_06);
        shm_cb11_07 = mRootView.findViewById(R.id.shm_cb11_07);
    }

    /**
     * Hides all seven cards, then shows the first count of them: count 0 hides every card, 3 shows
     * _01 to _03, and anything above 7 shows all seven.
     */
    private void setCb11Count(int count) {
        ViewUtils.goneView(shm_cb11_01);
        ViewUtils.goneView(shm_cb11_02);
        ViewUtils.goneView(shm_cb11_03);
        ViewUtils.goneView(shm_cb11_04);
        ViewUtils.goneView(shm_cb11_05);
        ViewUtils.goneView(shm_cb11_06);
        ViewUtils.goneView(shm_cb11_07);
        if (count > 0) ViewUtils.displayView(shm_cb11_01);
        if (count > 1) ViewUtils.displayView(shm_cb11_02);
        if (count > 2) ViewUtils.displayView(shm_cb11_03);
        if (count > 3) ViewUtils.displayView(shm_cb11_04);
        if (count > 4) ViewUtils.displayView(shm_cb11_05);
        if (count > 5) ViewUtils.displayView(shm_cb11_06);
        if (count > 6) ViewUtils.displayView(shm_cb11_07);
    }

    private void setCombin11Value(CombinView11 cb11, String t1, String t2, String t3, String t4, List<SleepUnit> datas) {
        // A null card, which getCombinView11 returns for any index past 6, is skipped, so days
        // beyond the seventh are not shown.
        if (cb11 != null) {
            cb11.setTitle(1, t1);
            cb11.setTitle(2, t2);
            cb11.setTitle(3, t3);
            cb11.setTitle(4, t4);
            cb11.setDatas(datas);
        }
    }

    private CombinView11 getCombinView11(int i) {
        // Maps 0 to 6 onto the seven cards and any other index to null.
        return (i == 0) ? shm_cb11_01 : (i == 1) ? shm_cb11_02 : (i == 2) ? shm_cb11_03 : (i == 3) ? shm_cb11_04 : (i == 4) ? shm_cb11_05 : (i == 5) ? shm_cb11_06 : (i == 6) ? shm_cb11_07 : null;
    }

    /**
     * 设置数据
     */
    public void setDisData(final BRA_SHM_R baseResponse) {
        if (baseResponse != null && baseResponse.resultData != null) {
            //根据type 对数据进行加工处理
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    final ShMDataBean shMDataBean = new ShMDataBean();

                    // dateType 1 and 2 post nothing, so the views keep whatever they showed
                    // before.
                    if (baseResponse.resultData.dateType == 1) {
                        //不处理
                    } else if (baseResponse.resultData.dateType == 2) {
                        //不处理
                    } else if (baseResponse.resultData.dateType == 3 || baseResponse.resultData.dateType == 4) {
                        List<BRA_SHM_R.ResultDataBean.ChartListBean> chartListBeans = baseResponse.resultData.chartList;// 图表数据
                        // 统计
                        if (baseResponse.resultData.summaryList != null && baseResponse.resultData.summaryList.size() > 0) {
                            // Only the first summary entry is read; when the list is null or
                            // empty, the max, min and avg fields keep the values ShMDataBean was
                            // constructed with.
                            BRA_SHM_R.ResultDataBean.SummaryListBean summaryListBean = baseResponse.resultData.summaryList.get(0);
                            shMDataBean.maxSm = summaryListBean.sleepTimeMax;
                            shMDataBean.minSm = summaryListBean.sleepTimeMin;
                            shMDataBean.avgSm = summaryListBean.sleepTimeAvg;
                        }
                        // 图表 datas
                        if (chartListBeans != null && chartListBeans.size() > 0) {
                            for (int i = 0; i < chartListBeans.size(); i++) {
                                //解析chart
                                BRA_SHM_R.ResultDataBean.ChartListBean bean = chartListBeans.get(i);
                                // A chart whose dataList is null or empty yields null here and
                                // adds no day card, so the list can end up shorter than chartList.
                                String[] das = dealStr(bean.dataList);
                                if (das != null) {
                                    ShMDataBean.ShMDataBean_In in = new ShMDataBean.ShMDataBean_In();
                                    in.sleepTimeSum = bean.sleepTimeSum;
                                    in.timeParam = bean.timeParam;
                                    // Overwritten for each chart with data, so after the loop it
                                    // holds the sleep total of the last such chart.
                                    shMDataBean.newestSm = bean.sleepTimeSum;
                                    for (int j = 0; j < das.length; j++) {
                                        String str = das[j];
                                        BRA_SHM_R.ShMBean shMBean = parseBean(str);
                                        // Entries that fail to parse or have a sleepTime of zero
                                        // or below add no segment.
                                        if (shMBean != null && shMBean.sleepTime > 0) {
                                            // Start time comes only from the first entry and end
                                            // time only from the last; if either of those is
                                            // dropped by the check above, that time is not
                                            // assigned for the day.
                                            if (j == 0) {
                                                long startTimeL = TimeUtils.parseFormatter1Time(shMBean.startTime).getTime();
                                                in.startTime = TimeUtils.formatTime4(startTimeL);
                                            }
                                            if (j == das.length - 1) {
                                                long endTimeL = TimeUtils.parseFormatter1Time(shMBean.endTime).getTime();
                                                in.endTime = TimeUtils.formatTime4(endTimeL);
                                            }
                                            //转换类型-- 默认为清醒
                                            SleepQuality sleepQuality = SleepQuality.Sleeplessness;
                                            if (shMBean.sleepType == 0) {
                                                sleepQuality = SleepQuality.Sleeplessness;
                                            } else if (shMBean.sleepType == 1) {
                                                sleepQuality = SleepQuality.DeepSleep;
                                            } else if (shMBean.sleepType == 2) {
                                                sleepQuality = SleepQuality.ShallowSleep;
                                            }
                                            // Segments are appended in dataList order, so the card
                                            // draws them in the order the response lists them.
                                            SleepUnit sleepUnit = new SleepUnit(shMBean.sleepTime, sleepQuality);
                                            in.datas.add(sleepUnit);
                                        }
                                    }
                                    shMDataBean.list.add(in);
                                }
                            }
                        }
                        // All view changes are made inside this posted Runnable rather than on the
                        // pool thread that built shMDataBean.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Slots 2, 3 and 4 of the summary card take min, max and average,
                                // each formatted by BRA_SHM_Fragment.min2Hmin.
                                Trend_XueYa_Fragment.setCb8Title(shm_cb8, 2, BRA_SHM_Fragment.min2Hmin(shMDataBean.minSm));
                                Trend_XueYa_Fragment.setCb8Title(shm_cb8, 3, BRA_SHM_Fragment.min2Hmin(shMDataBean.maxSm));
                                Trend_XueYa_Fragment.setCb8Title(shm_cb8, 4, BRA_SHM_Fragment.min2Hmin(shMDataBean.avgSm));
                                // The icon comes from EHCCommonUtils.getDisplaySrcRes, given the
                                // average and the last chart's sleep total.
                                Trend_XueYa_Fragment.setCb8SrcRes(shm_cb8, EHCCommonUtils.getDisplaySrcRes(shMDataBean.avgSm, shMDataBean.newestSm));
                                int size = shMDataBean.list.size();
                                // Shows one card per parsed day; with no parsed days every card is
                                // hidden.
                                setCb11Count(size);
                                for (int i = 0; i < size; i++) {
                                    // The first title joins the shmshch string with the formatted
                                    // sleep total; the other three are the start time, the chart's
                                    // timeParam and the end time.
                                    String t1 = BaseActivity.getString_(R.string.shmshch) + BRA_SHM_Fragment.min2Hmin(shMDataBean.list.get(i).sleepTimeSum);
                                    String t2 = shMDataBean.list.get(i).startTime;
                                    String t3 = shMDataBean.list.get(i).timeParam;
                                    String t4 = shMDataBean.list.get(i).endTime;
                                    CombinView11 combinView11 = getCombinView11(i);
                                    setCombin11Value(combinView11, t1, t2, t3, t4, shMDataBean.list.get(i).datas);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //内部方法 json 分割处理
    private String[] dealStr(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Removes every square bracket and backslash, then splits between adjacent objects.
            // Example: [{\"t\":1},{\"t\":2}] becomes {"t":1},{"t":2}, then {"t":1}#{"t":2}, which
            // splits into {"t":1} and {"t":2}. Null or empty input returns null.
            return data.replace("[", "").replace("]", "").replace("\\", "").replace("},{", "}#{").split("#");
        }
        return null;
    }

    //内部方法 json 转 java
    private BRA_SHM_R.ShMBean parseBean(String json) {
        // Only strings that start with { and end with } go to Gson; anything else returns null,
        // which the caller treats as a dropped entry.
        if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            return GsonUtils.getInstance().fromJson(json, BRA_SHM_R.ShMBean.class);
        }
        return null;
    }
}
