/*
 * Models a paged reply of cholesterol readings, each entry a float value and a time string, with
 * pageInfo beside the list in resultData. toString is defined at every level, and each one calls
 * the level below, so a single print shows the base fields, the paging and all readings.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetCholesterol extends BaseResponse {

    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
     * dataList : [{"cholesterol":3.8,"time":"2017-09-21 18:29:10"}]
     */

    public ResultDataBean resultData;

    /**
     * The order differs from GetBG and GetBO: resultData sits between responseStr and resultCode.
     */
    @Override
    public String toString() {
        return "GetCholesterol{" +
                "responseStr='" + responseStr + '\'' +
                ", resultData=" + resultData +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public static class ResultDataBean {
        /**
         * pageSize : 15
         * pageNo : 1
         * totlePage : 1
         * totleCount : 2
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
         * These are strings like in the other paged replies. Convert them with Integer.parseInt
         * before any arithmetic, for instance "15" to 15 for pageSize.
         */
        public static class PageInfoBean {
            /**
             * pageNo : 1
             * pageSize : 15
             * totleCount : 2
             * totlePage : 1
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
         * cholesterol is a float, as in the sample value 3.8. time is the server's text, and
         * toString prints it in quotes.
         */
        public static class DataListBean {
            /**
             * cholesterol : 3.8
             * time : 2017-09-21 18:29:10
             */

            public float cholesterol;
            public String time;

            @Override
            public String toString() {
                return "DataListBean{" +
                        "cholesterol=" + cholesterol +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}
