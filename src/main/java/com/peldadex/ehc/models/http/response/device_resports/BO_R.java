package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

/**
 * Blood-oxygen report. It is selected for measureType 3.
 */
public class BO_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"bloodoxygenAvg":96,"pulseAvg":115,"timeParam":"2017-08-10 14:18:32"}],"measureType":3,"summaryList":[{"bloodoxygenMax":96,"pulseMax":115,"bloodoxygenMin":9.6,"bloodoxygenAvg":96,"pulseMin":115,"pulseAvg":115}],"dateType":3}
     */

    public ResultDataBean resultData;

    /**
     * Chart points and a summary for one period.
     */
    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"bloodoxygenAvg":96,"pulseAvg":115,"timeParam":"2017-08-10 14:18:32"}]
         * measureType : 3
         * summaryList : [{"bloodoxygenMax":96,"pulseMax":115,"bloodoxygenMin":9.6,"bloodoxygenAvg":96,"pulseMin":115,"pulseAvg":115}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;

        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        /**
         * Averages for one chart point. The oxygen average is a float, as its readings may be
         * decimals.
         */
        public static class ChartListBean {
            /**
             * bloodoxygenAvg : 96
             * pulseAvg : 115
             * timeParam : 2017-08-10 14:18:32
             */

            public float bloodoxygenAvg;
            public int pulseAvg;
            public String timeParam;
        }

        /**
         * Period extremes. The oxygen min, max and average are floats because the sample min is
         * 9.6.
         */
        public static class SummaryListBean {
            /**
             * bloodoxygenMax : 96
             * pulseMax : 115
             * bloodoxygenMin : 9.6
             * bloodoxygenAvg : 96
             * pulseMin : 115
             * pulseAvg : 115
             */

            public float bloodoxygenMax;
            public int pulseMax;
            public float bloodoxygenMin;
            public float bloodoxygenAvg;
            public int pulseMin;
            public int pulseAvg;
        }
    }
}
