/*
 * Models a paged reply of sugar readings. resultData holds a pageInfo block and dataList entries
 * of bloodsugar, medicId, time and type. Every nested class has a toString, and GetBG.toString
 * chains them, so printing the reply shows the base fields, the paging and every entry. Page
 * values are kept as strings because the sample sends them quoted.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBG extends BaseResponse {

    /**
     * resultData : {"pageInfo":{"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"},"dataList":[{"bloodsugar":65,"medicId":14,"time":"2017-09-20 17:00:43","type":1},{"bloodsugar":5.1,"medicId":13,"time":"2017-09-20 16:55:32","type":1}]}
     */

    public ResultDataBean resultData;

    /**
     * Concatenation calls resultData.toString, which prints pageInfo and each list entry in turn.
     * A null resultData prints as the word null instead of throwing.
     */
    @Override
    public String toString() {
        return "GetBG{" +
                "resultData=" + resultData +
                ", responseStr='" + responseStr + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    /**
     * Pairs the paging data with the entries. Its toString prints dataList through List.toString,
     * which calls each DataListBean.toString and shows [] for an empty list.
     */
    public static class ResultDataBean {
        /**
         * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
         * dataList : [{"bloodsugar":65,"medicId":14,"time":"2017-09-20 17:00:43","type":1},{"bloodsugar":5.1,"medicId":13,"time":"2017-09-20 16:55:32","type":1}]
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
         * pageNo, pageSize, totleCount and totlePage are strings because the sample quotes them.
         * Parse them before any arithmetic, for example Integer.parseInt("2") for totleCount; a
         * null value makes that call throw.
         */
        public static class PageInfoBean {
            /**
             * pageSize : 15
             * pageNo : 1
             * totlePage : 1
             * totleCount : 2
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
         * bloodsugar is a float, so it holds both sample values, 65 and 5.1. medicId and type are
         * ints, and time is kept as the text that was sent.
         */
        public static class DataListBean {
            /**
             * bloodsugar : 65.0
             * medicId : 14
             * time : 2017-09-20 17:00:43
             * type : 1
             */

            public float bloodsugar;
            public int medicId;
            public String time;
            public int type;

            @Override
            public String toString() {
                return "DataListBean{" +
                        "bloodsugar=" + bloodsugar +
                        ", medicId=" + medicId +
                        ", time='" + time + '\'' +
                        ", type=" + type +
                        '}';
            }
        }
    }
}
