/*
 * Models a paged reply of activity entries. Each dataList item carries caloric, distances,
 * sleepTime, heartCount, totalSteps and a time string, and resultData also holds pageInfo. No
 * class here overrides toString, so printing one shows only the class name and hash code. The
 * sample has fifteen entries at pageSize 15, which fills exactly one page.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBra extends BaseResponse {

    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"15"}
     * dataList : [{"caloric":5.8,"distances":7.1,"time":"2017-09-15 16:56:11","sleepTime":10.1,"heartCount":55,"totalSteps":2044},{"caloric":4.5,"distances":5.2,"time":"2017-09-14 16:56:07","sleepTime":11.2,"heartCount":92,"totalSteps":2764},{"caloric":4.2,"distances":4.9,"time":"2017-09-13 16:56:01","sleepTime":9.9,"heartCount":89,"totalSteps":3228},{"caloric":2.5,"distances":2.9,"time":"2017-09-12 16:55:57","sleepTime":9.7,"heartCount":60,"totalSteps":2134},{"caloric":5.8,"distances":5.1,"time":"2017-09-09 16:55:47","sleepTime":9.5,"heartCount":70,"totalSteps":2091},{"caloric":7.3,"distances":8.6,"time":"2017-08-13 10:31:53","sleepTime":22.1,"heartCount":100,"totalSteps":15000},{"caloric":1.91,"distances":2.23,"time":"2017-08-11 16:54:59","sleepTime":0,"heartCount":66,"totalSteps":5000},{"caloric":2.98,"distances":6.77,"time":"2017-08-10 16:54:56","sleepTime":0,"heartCount":66,"totalSteps":1098},{"caloric":3.45,"distances":2.91,"time":"2017-08-09 16:54:53","sleepTime":0,"heartCount":80,"totalSteps":1223},{"caloric":2.98,"distances":11.31,"time":"2017-08-06 16:54:43","sleepTime":0,"heartCount":90,"totalSteps":2000},{"caloric":2.5,"distances":2.34,"time":"2017-08-05 16:54:39","sleepTime":0,"heartCount":62,"totalSteps":1234},{"caloric":1.5,"distances":4.5,"time":"2017-08-04 16:54:35","sleepTime":0,"heartCount":55,"totalSteps":5400},{"caloric":3,"distances":3.1,"time":"2017-08-03 16:54:24","sleepTime":0,"heartCount":77,"totalSteps":2400},{"caloric":18.2,"distances":12.4,"time":"2017-08-02 16:54:21","sleepTime":0,"heartCount":70,"totalSteps":8000},{"caloric":2.1,"distances":3.4,"time":"2017-08-01 16:54:14","sleepTime":0,"heartCount":50,"totalSteps":7000}]
     */

    public ResultDataBean resultData;

    /**
     * pageInfo keeps its values as quoted strings. In the sample, totleCount "15" at pageSize "15"
     * leaves totlePage at "1".
     */
    public static class ResultDataBean {
        /**
         * pageSize : 15
         * pageNo : 1
         * totlePage : 1
         * totleCount : 15
         */

        public PageInfoBean pageInfo;
        /**
         * caloric : 5.8
         * distances : 7.1
         * time : 2017-09-15 16:56:11
         * sleepTime : 10.1
         * heartCount : 55
         * totalSteps : 2044
         */

        public List<DataListBean> dataList;

        /**
         * Same four page strings as the other paged replies, declared in a different order. Parse
         * them before comparing pages.
         */
        public static class PageInfoBean {
            public String pageSize;
            public String pageNo;
            public String totlePage;
            public String totleCount;
        }

        /**
         * caloric, distances and sleepTime are floats because the sample has decimals such as 5.8,
         * 7.1 and 10.1. heartCount and totalSteps are ints, 55 and 2044 in the first entry.
         */
        public static class DataListBean {
            public float caloric;
            public float distances;
            public String time;
            public float sleepTime;
            public int heartCount;
            public int totalSteps;
        }
    }
}
