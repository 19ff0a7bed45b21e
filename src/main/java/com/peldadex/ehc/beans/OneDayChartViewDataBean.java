/*
 * Carries heart-rate trend data: four summary values and one entry per chart, each holding its
 * samples, optional bottom labels and the y range to plot.
 */
package com.peldadex.ehc.beans;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率趋势：统计值和每天一张图的数据
 */
public class OneDayChartViewDataBean {
    public int maxXl, minXl, avgXl, newestXl;
    public List<OneDayChartViewDataBean_In> list = new ArrayList<>();

    public static class OneDayChartViewDataBean_In {
        public List<RateBean> rateOneDayInfos = new ArrayList<>();// timeLong 为当天0点起的秒数
        public boolean isDrawButtomTitle;
        public String t1, t2, t3;
        /**
         * Defaults that remain the y range when calculateStartEndY finds no samples.
         */
        public int startY = 40, endY = 130;

        public void setDrawButtomTitle(boolean isDrawButtomTitle, String t1, String t2, String t3) {
            this.isDrawButtomTitle = isDrawButtomTitle;
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        /**
         * Y轴范围：最小心率-5 到 最大心率+5，没有数据时为 40 到 130
         */
        public void calculateStartEndY() {
            // With no samples, startY and endY keep what they already held, either the defaults or
            // an earlier result. For example, rates 62, 80 and 95 give a range of 57 to 100.
            if (rateOneDayInfos.size() > 0) {
                int min = Integer.MAX_VALUE;
                int max = Integer.MIN_VALUE;
                for (RateBean rateBean : rateOneDayInfos) {
                    min = Math.min(min, rateBean.rate);
                    max = Math.max(max, rateBean.rate);
                }
                startY = min - 5;
                endY = max + 5;
            }
        }
    }
}
