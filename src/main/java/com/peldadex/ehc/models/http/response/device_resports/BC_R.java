/*
 * Models the report reply that DeviceResportParseJs.parseJs builds when measureType is 7.
 * resultData carries the measureType and dateType codes, a chartList of per-point averages and a
 * summaryList of minimum, maximum and average values for each metric. Every figure is a float and
 * timeParam is text. No toString is defined, and the sample's null dataList key has no field here.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BC_R extends BaseResponse {

    /**
     * resultData : {"dataList":null,"chartList":[{"weightAvg":152.1,"visceralfatAvg":9,"proteinAvg":10.9,"muscleAvg":62,"bmiAvg":24.2,"adiposerateAvg":0,"boneAvg":5.5,"bmrAvg":3026.1,"moistureAvg":45.2,"timeParam":"2017-08-04 17:16:06"}],"measureType":7,"summaryList":[{"weightMax":152.1,"visceralfatMin":9,"proteinMax":10.9,"muscleMin":60.1,"bmiMax":24.2,"adiposerateMax":0,"boneMax":5.5,"bmrMax":3026,"moistureMin":44.1,"weightMin":152.1,"visceralfatMax":9,"proteinMin":10.9,"muscleMax":62,"bmiMin":24.2,"adiposerateMin":0,"boneMin":5.5,"bmrMin":3026,"moistureMax":45.2,"weightAvg":152.1,"visceralfatAvg":9,"proteinAvg":10.9,"muscleAvg":60.3,"bmiAvg":24.2,"adiposerateAvg":0,"boneAvg":5.5,"bmrAvg":3025.5,"moistureAvg":44.3}],"dateType":3}
     */

    public ResultDataBean resultData;

    /**
     * Models only the two int codes and the two lists. Nothing here holds the dataList key that
     * the sample sends as null.
     */
    public static class ResultDataBean {
        /**
         * dataList : null
         * chartList : [{"weightAvg":152.1,"visceralfatAvg":9,"proteinAvg":10.9,"muscleAvg":62,"bmiAvg":24.2,"adiposerateAvg":0,"boneAvg":5.5,"bmrAvg":3026.1,"moistureAvg":45.2,"timeParam":"2017-08-04 17:16:06"}]
         * measureType : 7
         * summaryList : [{"weightMax":152.1,"visceralfatMin":9,"proteinMax":10.9,"muscleMin":60.1,"bmiMax":24.2,"adiposerateMax":0,"boneMax":5.5,"bmrMax":3026,"moistureMin":44.1,"weightMin":152.1,"visceralfatMax":9,"proteinMin":10.9,"muscleMax":62,"bmiMin":24.2,"adiposerateMin":0,"boneMin":5.5,"bmrMin":3026,"moistureMax":45.2,"weightAvg":152.1,"visceralfatAvg":9,"proteinAvg":10.9,"muscleAvg":60.3,"bmiAvg":24.2,"adiposerateAvg":0,"boneAvg":5.5,"bmrAvg":3025.5,"moistureAvg":44.3}]
         * dateType : 3
         */

        public int measureType;
        public int dateType;
        /**
         * Each chart entry is one point in time, named by timeParam, with nine averages. The
         * sample holds a single point.
         */
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        /**
         * muscleAvg 62 and visceralfatAvg 9 arrive as whole numbers but load into floats, so
         * reading them back gives 62.0 and 9.0.
         */
        public static class ChartListBean {
            /**
             * weightAvg : 152.1
             * visceralfatAvg : 9
             * proteinAvg : 10.9
             * muscleAvg : 62
             * bmiAvg : 24.2
             * adiposerateAvg : 0
             * boneAvg : 5.5
             * bmrAvg : 3026.1
             * moistureAvg : 45.2
             * timeParam : 2017-08-04 17:16:06
             */

            public float weightAvg;
            public float visceralfatAvg;
            public float proteinAvg;
            public float muscleAvg;
            public float bmiAvg;
            public float adiposerateAvg;
            public float boneAvg;
            public float bmrAvg;
            public float moistureAvg;
            public String timeParam;
        }

        /**
         * One entry gives the min, max and average of nine metrics, declared in the sample's key
         * order rather than grouped by metric. In the sample, weightMin, weightMax and weightAvg
         * are all 152.1, so the three can coincide.
         */
        public static class SummaryListBean {
            /**
             * weightMax : 152.1
             * visceralfatMin : 9
             * proteinMax : 10.9
             * muscleMin : 60.1
             * bmiMax : 24.2
             * adiposerateMax : 0
             * boneMax : 5.5
             * bmrMax : 3026
             * moistureMin : 44.1
             * weightMin : 152.1
             * visceralfatMax : 9
             * proteinMin : 10.9
             * muscleMax : 62
             * bmiMin : 24.2
             * adiposerateMin : 0
             * boneMin : 5.5
             * bmrMin : 3026
             * moistureMax : 45.2
             * weightAvg : 152.1
             * visceralfatAvg : 9
             * proteinAvg : 10.9
             * muscleAvg : 60.3
             * bmiAvg : 24.2
             * adiposerateAvg : 0
             * boneAvg : 5.5
             * bmrAvg : 3025.5
             * moistureAvg : 44.3
             */

            public float weightMax;
            public float visceralfatMin;
            public float proteinMax;
            public float muscleMin;
            public float bmiMax;
            public float adiposerateMax;
            public float boneMax;
            /**
             * A float like bmrMin and bmrAvg, as BMR readings are decimals.
             */
            public float bmrMax;
            public float moistureMin;
            public float weightMin;
            public float visceralfatMax;
            public float proteinMin;
            public float muscleMax;
            public float bmiMin;
            public float adiposerateMin;
            public float boneMin;
            public float bmrMin;
            public float moistureMax;
            public float weightAvg;
            public float visceralfatAvg;
            public float proteinAvg;
            /**
             * In the sample this is 60.3, which lies between muscleMin 60.1 and muscleMax 62. The
             * chart point shows muscleAvg 62, so the summary figure is not a copy of chartList.
             */
            public float muscleAvg;
            public float bmiAvg;
            public float adiposerateAvg;
            public float boneAvg;
            public float bmrAvg;
            public float moistureAvg;
        }
    }
}
