/*
 * Models the report reply that parseJs builds for measureType 4. Chart points hold temperatureAvg
 * and timeParam, and summary entries hold the max, min and average temperature, all floats. The
 * sample's dataList key has no field here.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class Temperature_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"temperatureAvg":36.9,"timeParam":"2017-08-12 17:06:11"}],"measureType":4,"summaryList":[{"temperatureMax":36.9,"temperatureMin":36.9,"temperatureAvg":36.9}],"dateType":3}
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"temperatureAvg":36.9,"timeParam":"2017-08-12 17:06:11"}]
         * measureType : 4
         * summaryList : [{"temperatureMax":36.9,"temperatureMin":36.9,"temperatureAvg":36.9}]
         * dateType : 3
         */

        public int measureType;
        /**
         * dateType is 3 in this sample, as in the other report samples except BRA_DuanLian_R and
         * BRA_SHM_R, which show 0.
         */
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            /**
             * temperatureAvg : 36.9
             * timeParam : 2017-08-12 17:06:11
             */

            public float temperatureAvg;
            public String timeParam;
        }

        /**
         * The sample's single reading gives 36.9 for max, min and average alike.
         */
        public static class SummaryListBean {
            /**
             * temperatureMax : 36.9
             * temperatureMin : 36.9
             * temperatureAvg : 36.9
             */

            public float temperatureMax;
            public float temperatureMin;
            public float temperatureAvg;
        }
    }
}
