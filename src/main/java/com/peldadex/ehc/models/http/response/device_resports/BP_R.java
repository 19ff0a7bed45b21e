/*
 * Models the report reply that parseJs builds for measureType 2. chartList points hold pulse,
 * diastolic and systolic averages plus timeParam, and summaryList entries give the min, max and
 * average of each. Every figure is an int.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BP_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"pulseAvg":12,"diastolicAvg":12,"systolicAvg":12,"timeParam":"2017-07-06 11:16:10"}],"measureType":2,"summaryList":[{"pulseMax":11,"diastolicMax":9,"pulseMin":11,"systolicMax":10,"diastolicMin":9,"pulseAvg":11,"systolicMin":10,"diastolicAvg":9,"systolicAvg":10}],"dateType":3}
     */

    public ResultDataBean resultData;

    /**
     * The comment naming dataList marks a key this class leaves out. measureType and dateType
     * follow as plain int codes, 2 and 3 in the sample.
     */
    public static class ResultDataBean {
        /**
         * dataList : null
         */



        /**
         * measureType : 2
         * chartList : [{"pulseAvg":12,"diastolicAvg":12,"systolicAvg":12,"timeParam":"2017-07-06 11:16:10"}]
         * summaryList : [{"pulseMax":11,"diastolicMax":9,"pulseMin":11,"systolicMax":10,"diastolicMin":9,"pulseAvg":11,"systolicMin":10,"diastolicAvg":9,"systolicAvg":10}]
         */

        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        /**
         * Averages for one timeParam. All are ints, so the sample's 12, 12 and 12 load exactly.
         */
        public static class ChartListBean {
            /**
             * pulseAvg : 12
             * diastolicAvg : 12
             * systolicAvg : 12
             * timeParam : 2017-07-06 11:16:10
             */

            public int pulseAvg;
            public int diastolicAvg;
            public int systolicAvg;
            public String timeParam;
        }

        /**
         * Nine int figures declared in the sample's key order. In the sample, each reading's min,
         * max and average are equal, for example systolic 10, 10 and 10.
         */
        public static class SummaryListBean {
            /**
             * pulseMax : 11
             * diastolicMax : 9
             * pulseMin : 11
             * systolicMax : 10
             * diastolicMin : 9
             * pulseAvg : 11
             * systolicMin : 10
             * diastolicAvg : 9
             * systolicAvg : 10
             */

            public int pulseMax;
            public int diastolicMax;
            public int pulseMin;
            public int systolicMax;
            public int diastolicMin;
            public int pulseAvg;
            public int systolicMin;
            public int diastolicAvg;
            public int systolicAvg;
        }
    }
}
