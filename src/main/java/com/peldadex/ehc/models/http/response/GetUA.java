/*
 * Models a paged reply whose entries pair a time with uricacid. uricacid is a string because the
 * sample sends it quoted, "418" and "123", so it must be converted before any numeric use. No
 * level defines a toString.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetUA extends BaseResponse {
    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"2"}
     * dataList : [{"time":"2017-09-21 18:13:46","uricacid":"418"},{"time":"2017-08-03 09:00:00","uricacid":"123"}]
     */

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * pageSize : 15
         * pageNo : 1
         * totlePage : 1
         * totleCount : 2
         */

        public PageInfoBean pageInfo;
        /**
         * time : 2017-09-21 18:13:46
         * uricacid : 418
         */

        public List<DataListBean> dataList;

        public static class PageInfoBean {
            public String pageSize;
            public String pageNo;
            public String totlePage;
            public String totleCount;
        }

        /**
         * Keeps the raw text value, while Ua_R holds its uricacid averages as floats.
         */
        public static class DataListBean {
            public String time;
            public String uricacid;
        }
    }
}
