/*
 * Models the report reply that parseJs builds for measureType 9. Chart points carry a timeParam
 * and a dataList string holding an escaped JSON array of heart-count entries, and the summary
 * gives the max, min and average heart count as ints. HeartBean matches one element of that inner
 * array, so the string needs a second parse to become HeartBean objects.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BRA_XL_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"timeParam":"2017-07-12 17:00:23","dataList":"[{\"timeParam\":\"2017-07-12 17:00:23\",\"heartcount\":30}]"}],"measureType":9,"summaryList":[{"heartCountMax":30,"heartCountMin":30,"heartCountAvg":30}],"dateType":3}
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"timeParam":"2017-07-12 17:00:23","dataList":"[{\"timeParam\":\"2017-07-12 17:00:23\",\"heartcount\":30}]"}]
         * measureType : 9
         * summaryList : [{"heartCountMax":30,"heartCountMin":30,"heartCountAvg":30}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;

        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            /**
             * timeParam : 2017-07-12 17:00:23
             * dataList : [{"timeParam":"2017-07-12 17:00:23","heartcount":30}]
             */

            public String timeParam;
            /**
             * Escaped array text such as "[{\"timeParam\":...,\"heartcount\":30}]", not a list.
             */
            public String dataList;


        }

        public static class SummaryListBean {
            /**
             * heartCountMax : 30
             * heartCountMin : 30
             * heartCountAvg : 30
             */

            public int heartCountMax;
            public int heartCountMin;
            public int heartCountAvg;
        }
    }

    /**
     * The inner key heartcount is all lower case, unlike heartCountMax in the summary. The field
     * keeps that spelling so it matches the inner JSON.
     */
    public static class HeartBean {
        /**
         * timeParam : 2017-07-12 17:00:23
         * heartcount : 30
         */

        public String timeParam;//时间
        public int heartcount;//次数

        @Override
        public String toString() {
            return "HeartBean{" +
                    "timeParam='" + timeParam + '\'' +
                    ", heartcount=" + heartcount +
                    '}';
        }
    }
}
