/*
 * Models the report reply that parseJs builds for measureType 1. resultData holds the measureType
 * and dateType codes, chartList points with one bloodsugarAvg and a timeParam, and summaryList
 * entries with the min, max and average sugar figures. The sample's dataList key has no field
 * here.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BG_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"bloodsugarAvg":65,"timeParam":"2017-08-11 14:09:00"}],"measureType":1,"summaryList":[{"bloodsugarMax":65,"bloodsugarMin":65,"bloodsugarAvg":65}],"dateType":3}
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"bloodsugarAvg":65,"timeParam":"2017-08-11 14:09:00"}]
         * measureType : 1
         * summaryList : [{"bloodsugarMax":65,"bloodsugarMin":65,"bloodsugarAvg":65}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            /**
             * bloodsugarAvg : 65.0
             * timeParam : 2017-08-11 14:09:00
             */

            public float bloodsugarAvg;
            public String timeParam;
        }

        /**
         * In the sample, min, max and average are all 65, matching the single chart point. The
         * floats still accept decimal values.
         */
        public static class SummaryListBean {
            /**
             * bloodsugarMax : 65.0
             * bloodsugarMin : 65.0
             * bloodsugarAvg : 65.0
             */

            public float bloodsugarMax;
            public float bloodsugarMin;
            public float bloodsugarAvg;
        }
    }
}
