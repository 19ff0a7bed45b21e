/*
 * Models the report reply that parseJs builds for measureType 5. Chart points hold uricacidAvg and
 * timeParam, and summary entries hold the max, min and average, all floats. The sample's dataList
 * key has no field here.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class Ua_R extends BaseResponse {
    /**
     * resultData : {"dataList":null,"chartList":[{"uricacidAvg":418,"timeParam":"2017-08-13 15:35:27"}],"measureType":5,"summaryList":[{"uricacidMax":418,"uricacidMin":418,"uricacidAvg":418}],"dateType":3}
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"uricacidAvg":418,"timeParam":"2017-08-13 15:35:27"}]
         * measureType : 5
         * summaryList : [{"uricacidMax":418,"uricacidMin":418,"uricacidAvg":418}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        /**
         * uricacidAvg is a float loaded from the JSON number 418, whereas GetUA keeps uricacid as
         * the quoted string "418".
         */
        public static class ChartListBean {
            /**
             * uricacidAvg : 418
             * timeParam : 2017-08-13 15:35:27
             */

            public float uricacidAvg;
            public String timeParam;
        }

        /**
         * Max, min and average all equal 418 in the sample, matching the single chart point.
         */
        public static class SummaryListBean {
            /**
             * uricacidMax : 418
             * uricacidMin : 418
             * uricacidAvg : 418
             */

            public float uricacidMax;
            public float uricacidMin;
            public float uricacidAvg;
        }
    }
}
