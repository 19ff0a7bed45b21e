/*
 * Models the report reply that parseJs builds for measureType 10. Each chart point holds
 * sleepTimeSum, a timeParam day and a dataList that is itself a JSON array encoded as a string.
 * The summary holds the max, average and min sleepTime. ShMBean has the shape of one element of
 * that inner array, so the string must be parsed separately to reach those elements.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BRA_SHM_R extends BaseResponse {
    /**
     * dataList : null
     * chartList : [{"sleepTimeSum":49,"timeParam":"2017-08-19","dataList":"[{\"startTime\":\"2017-08-19 00:59:44\",\"sleepTime\":9,\"endTime\":\"2017-08-19 01:09:44\",\"sleepType\":1},{\"startTime\":\"2017-08-19 00:49:44\",\"sleepTime\":10,\"endTime\":\"2017-08-19 00:59:44\",\"sleepType\":1},{\"startTime\":\"2017-08-19 00:39:44\",\"sleepTime\":10,\"endTime\":\"2017-08-19 00:49:44\",\"sleepType\":1},{\"startTime\":\"2017-08-19 00:29:44\",\"sleepTime\":10,\"endTime\":\"2017-08-19 00:39:44\",\"sleepType\":1},{\"startTime\":\"2017-08-19 00:19:44\",\"sleepTime\":10,\"endTime\":\"2017-08-19 00:29:44\",\"sleepType\":1}]"}]
     * measureType : 7
     * summaryList : [{"sleepTimeMax":49,"sleepTimeAvg":49,"sleepTimeMin":49}]
     * dateType : 0
     */

    public ResultDataBean resultData;

    /**
     * These are int codes read from the JSON, independent of the argument that parseJs switched
     * on.
     */
    public static class ResultDataBean {
        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            /**
             * sleepTimeSum : 49
             * timeParam : 2017-08-19
             * dataList : [{"startTime":"2017-08-19 00:59:44","sleepTime":9,"endTime":"2017-08-19 01:09:44","sleepType":1},{"startTime":"2017-08-19 00:49:44","sleepTime":10,"endTime":"2017-08-19 00:59:44","sleepType":1},{"startTime":"2017-08-19 00:39:44","sleepTime":10,"endTime":"2017-08-19 00:49:44","sleepType":1},{"startTime":"2017-08-19 00:29:44","sleepTime":10,"endTime":"2017-08-19 00:39:44","sleepType":1},{"startTime":"2017-08-19 00:19:44","sleepTime":10,"endTime":"2017-08-19 00:29:44","sleepType":1}]
             */

            public int sleepTimeSum;
            public String timeParam;
            /**
             * Holds the escaped array text, such as "[{\"startTime\":...}]", not a list. Reaching
             * the ShMBean entries takes a second JSON parse.
             */
            public String dataList;


        }

        /**
         * Ints only. With one chart point in the sample, max, average and min all equal 49.
         */
        public static class SummaryListBean {
            /**
             * sleepTimeMax : 49
             * sleepTimeAvg : 49
             * sleepTimeMin : 49
             */

            public int sleepTimeMax;
            public int sleepTimeAvg;
            public int sleepTimeMin;
        }
    }

    /**
     * Not referenced by the other classes here. Its fields match the keys inside
     * ChartListBean.dataList, plus timeParam, which the sample elements do not include.
     */
    public static class ShMBean {
        /**
         * startTime : 2017-08-19 00:59:44
         * sleepTime : 9
         * endTime : 2017-08-19 01:09:44
         * sleepType : 1
         */

        public String timeParam;//时间
        public String startTime;
        public int sleepTime;
        public String endTime;
        public int sleepType;
    }
}
