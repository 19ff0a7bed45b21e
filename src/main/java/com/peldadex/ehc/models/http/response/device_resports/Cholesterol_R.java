/*
 * Models the report reply that parseJs builds for measureType 6. Chart points hold cholesterolAvg
 * and timeParam, and summary entries hold the min, max and average cholesterol, all floats. The
 * sample's dataList key has no field here.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class Cholesterol_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"cholesterolAvg":3.8,"timeParam":"2017-08-14 15:50:39"}],"measureType":6,"summaryList":[{"cholesterolMax":3.8,"cholesterolMin":3.8,"cholesterolAvg":3.8}],"dateType":3}
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"cholesterolAvg":3.8,"timeParam":"2017-08-14 15:50:39"}]
         * measureType : 6
         * summaryList : [{"cholesterolMax":3.8,"cholesterolMin":3.8,"cholesterolAvg":3.8}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            /**
             * cholesterolAvg : 3.8
             * timeParam : 2017-08-14 15:50:39
             */

            public float cholesterolAvg;
            public String timeParam;
        }

        /**
         * With one chart point at 3.8, the sample's max, min and average are all 3.8. A float is
         * needed to hold that decimal.
         */
        public static class SummaryListBean {
            /**
             * cholesterolMax : 3.8
             * cholesterolMin : 3.8
             * cholesterolAvg : 3.8
             */

            public float cholesterolMax;
            public float cholesterolMin;
            public float cholesterolAvg;
        }
    }
}
