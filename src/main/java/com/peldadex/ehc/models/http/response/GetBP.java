/*
 * Models a paged reply of pressure readings, where resultData pairs pageInfo with dataList entries
 * of systolic, diastolic, pulse, medicId and time. As in GetBG, each level has a toString that the
 * level above calls, so the whole reply prints as one string. In the sample, totleCount 33 at
 * pageSize 15 matches totlePage 3, which is 33 divided by 15 rounded up.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBP extends BaseResponse {


    /**
     * resultData : {"pageInfo":{"pageSize":"15","pageNo":"3","totlePage":"3","totleCount":"33"},"dataList":[{"systolic":112,"pulse":11,"diastolic":45,"medicId":9,"time":"2017-09-29 15:42:49"}]}
     */

    public ResultDataBean resultData;

    /**
     * Puts resultData first and the inherited fields after it, the same layout as GetBG and unlike
     * GetBO.
     */
    @Override
    public String toString() {
        return "GetBP{" +
                "resultData=" + resultData +
                ", responseStr='" + responseStr + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public static class ResultDataBean {
        /**
         * pageInfo : {"pageSize":"15","pageNo":"3","totlePage":"3","totleCount":"33"}
         * dataList : [{"systolic":112,"pulse":11,"diastolic":45,"medicId":9,"time":"2017-09-29 15:42:49"}]
         */

        public PageInfoBean pageInfo;
        public List<DataListBean> dataList;

        @Override
        public String toString() {
            return "ResultDataBean{" +
                    "pageInfo=" + pageInfo +
                    ", dataList=" + dataList +
                    '}';
        }

        /**
         * All four page values stay strings. For the sample, Integer.parseInt(pageNo) equals
         * Integer.parseInt(totlePage), since both are "3".
         */
        public static class PageInfoBean {
            /**
             * pageSize : 15
             * pageNo : 3
             * totlePage : 3
             * totleCount : 33
             */

            public String pageNo;
            public String pageSize;
            public String totleCount;
            public String totlePage;

            @Override
            public String toString() {
                return "PageInfoBean{" +
                        "pageNo='" + pageNo + '\'' +
                        ", pageSize='" + pageSize + '\'' +
                        ", totleCount='" + totleCount + '\'' +
                        ", totlePage='" + totlePage + '\'' +
                        '}';
            }
        }

        /**
         * The three readings are ints, as in the sample's systolic 112, diastolic 45 and pulse 11.
         * toString prints diastolic first, then medicId, pulse and systolic.
         */
        public static class DataListBean {
            /**
             * systolic : 112
             * pulse : 11
             * diastolic : 45
             * medicId : 9
             * time : 2017-09-29 15:42:49
             */

            public int diastolic;
            public int pulse;
            public int systolic;
            public int medicId;
            public String time;

            @Override
            public String toString() {
                return "DataListBean{" +
                        "diastolic=" + diastolic +
                        ", medicId=" + medicId +
                        ", pulse=" + pulse +
                        ", systolic=" + systolic +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}
