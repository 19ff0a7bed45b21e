/*
 * Models a paged reply of oxygen readings. Each dataList entry holds bloodoxygen, pulse, medicId
 * and time, and pageInfo sits beside the list in resultData. The toString methods chain from the
 * outer class down to each entry, so one call prints the base fields, the paging and every
 * reading.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBO extends BaseResponse {


    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
     * dataList : [{"time":"2017-09-20 18:49:02","bloodoxygen":98,"pulse":112,"medicId":40},{"time":"2017-09-20 18:48:39","bloodoxygen":97,"pulse":114,"medicId":39}]
     */

    public ResultDataBean resultData;

    /**
     * Prints the inherited responseStr, resultCode and resultMessage first and resultData last,
     * the opposite order to GetBG.toString.
     */
    @Override
    public String toString() {
        return "GetBO{" +
                "responseStr='" + responseStr + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                ", resultData=" + resultData +
                '}';
    }

    public static class ResultDataBean {
        /**
         * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
         * dataList : [{"time":"2017-09-20 18:49:02","bloodoxygen":98,"pulse":112,"medicId":40},{"time":"2017-09-20 18:48:39","bloodoxygen":97,"pulse":114,"medicId":39}]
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
         * Page fields arrive as quoted strings, such as "15" for pageSize, and are kept as
         * strings. Turning them into numbers needs a parse call, which throws on null.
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
         * bloodoxygen and pulse are ints, matching the whole numbers 98 and 112 in the sample.
         * BO_R stores its oxygen figures as floats instead. This toString lists medicId before
         * pulse, not in field order.
         */
        public static class DataListBean {
            /**
             * time : 2017-09-20 18:49:02
             * bloodoxygen : 98
             * pulse : 112
             * medicId : 40
             */

            public int bloodoxygen;
            public int pulse;
            public int medicId;
            public String time;

            @Override
            public String toString() {
                return "DataListBean{" +
                        "bloodoxygen=" + bloodoxygen +
                        ", medicId=" + medicId +
                        ", pulse=" + pulse +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}
