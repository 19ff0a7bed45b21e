/*
 * Models a paged reply of temperature readings, each entry a float temperature with a time string,
 * and pageInfo beside dataList in resultData. Its layout and toString chain match GetCholesterol;
 * only the reading field differs.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetTemperature extends BaseResponse {


    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
     * dataList : [{"temperature":36.9,"time":"2017-09-21 18:26:50"}]
     */

    public ResultDataBean resultData;

    /**
     * A null resultData prints as the text null, because string concatenation converts the
     * reference without calling toString on it.
     */
    @Override
    public String toString() {
        return "GetTemperature{" +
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
         * Page figures stay the quoted strings of the sample, such as "2" for totleCount. Parse
         * them before use; Integer.parseInt throws on null.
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
         * temperature is a float so it can keep a decimal such as 36.9. toString wraps time in
         * quotes but not the number.
         */
        public static class DataListBean {
            /**
             * temperature : 36.9
             * time : 2017-09-21 18:26:50
             */

            public float temperature;
            public String time;

            @Override
            public String toString() {
                return "DataListBean{" +
                        "temperature=" + temperature +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}
