/*
 * Models the report reply that parseJs builds for measureType 8. Each chart point gives sums and
 * averages of steps, distances and calories, and the summary adds the min and max of each. In the
 * chart every field except timeParam is a float, while in the summary the step sum, max and min
 * are ints. The class comment shows the keys inside resultData, not resultData itself.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BRA_DuanLian_R extends BaseResponse {
    /**
     * dataList : null
     * chartList : [{"hourStepsSum":47,"hourDistancesAvg":0.03,"hourStepsAvg":47,"hourDistancesSum":0.03,"timeParam":"2017-00-18 15:00:00","hourCaloriesAvg":0.5,"hourCaloriesSum":0.5},{"hourStepsSum":56,"hourDistancesAvg":0.04,"hourStepsAvg":56,"hourDistancesSum":0.04,"timeParam":"2017-00-18 14:00:00","hourCaloriesAvg":0.6,"hourCaloriesSum":0.6},{"hourStepsSum":57,"hourDistancesAvg":0.04,"hourStepsAvg":57,"hourDistancesSum":0.04,"timeParam":"2017-00-18 13:00:00","hourCaloriesAvg":0.6,"hourCaloriesSum":0.6},{"hourStepsSum":45,"hourDistancesAvg":0.03,"hourStepsAvg":45,"hourDistancesSum":0.03,"timeParam":"2017-00-18 12:00:00","hourCaloriesAvg":0.5,"hourCaloriesSum":0.5}]
     * measureType : 8
     * summaryList : [{"hourStepsSum":1703,"hourDistancesAvg":1.18,"hourStepsAvg":1.03,"hourDistancesSum":1.18,"hourStepsMax":57,"hourStepsMin":25,"hourDistancesMax":0.04,"hourDistancesMin":0.02,"hourCaloriesAvg":18.2,"hourCaloriesSum":18.2,"hourCaloriesMax":0.6,"hourCaloriesMin":0.3}]
     * dateType : 0
     */

    public ResultDataBean resultData;

    /**
     * Only measureType, dateType and the two lists are modelled; the sample's dataList key, null
     * there, has no field. dateType is 0 in this sample, against 3 in most other report samples.
     */
    public static class ResultDataBean {
        public int measureType;
        public int dateType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        /**
         * The sample's four points are an hour apart, newest first. Each sum equals its average
         * there, for example 47 steps for both hourStepsSum and hourStepsAvg.
         */
        public static class ChartListBean {
            /**
             * hourStepsSum : 47
             * hourDistancesAvg : 0.03
             * hourStepsAvg : 47
             * hourDistancesSum : 0.03
             * timeParam : 2017-00-18 15:00:00
             * hourCaloriesAvg : 0.5
             * hourCaloriesSum : 0.5
             */

            public float hourStepsSum;
            public float hourDistancesAvg;
            public float hourStepsAvg;
            public float hourDistancesSum;
            public String timeParam;
            public float hourCaloriesAvg;
            public float hourCaloriesSum;
        }

        /**
         * Summary for the period. hourStepsAvg is a float, as in the sample value 1.03.
         */
        public static class SummaryListBean {
            /**
             * hourStepsSum : 1703
             * hourDistancesAvg : 1.18
             * hourStepsAvg : 1.03
             * hourDistancesSum : 1.18
             * hourStepsMax : 57
             * hourStepsMin : 25
             * hourDistancesMax : 0.04
             * hourDistancesMin : 0.02
             * hourCaloriesAvg : 18.2
             * hourCaloriesSum : 18.2
             * hourCaloriesMax : 0.6
             * hourCaloriesMin : 0.3
             */

            public int hourStepsSum;
            public float hourDistancesAvg;
            public float hourStepsAvg;
            public float hourDistancesSum;
            public int hourStepsMax;
            public int hourStepsMin;
            public float hourDistancesMax;
            public float hourDistancesMin;
            public float hourCaloriesAvg;
            public float hourCaloriesSum;
            public float hourCaloriesMax;
            public float hourCaloriesMin;
        }
    }
}
