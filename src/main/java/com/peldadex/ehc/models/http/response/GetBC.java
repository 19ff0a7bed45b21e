/*
 * Models a paged list of readings. Each entry carries weight, bmi, muscle, bone, moisture,
 * protein, visceralfat, adiposerate and basalMetabolism as floats, plus a time string. The outer
 * class adds resultData to the fields inherited from BaseResponse, and no level defines a
 * toString.
 */
package com.peldadex.ehc.models.http.response;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBC extends BaseResponse {


    /**
     * pageInfo : {"pageSize":"15","pageNo":"1","totlePage":"1","totleCount":"1"}
     * dataList : [{"muscle":29.3,"adiposerate":24.3,"bmi":24.2,"time":"2017-09-21 15:59:37","bone":1.7,"weight":69.1,"moisture":45.3,"protein":10.1,"visceralfat":9,"basalMetabolism":1627}]
     */

    public ResultDataBean resultData;

    /**
     * Holds only dataList. The pageInfo object in the sample has no matching field here, unlike
     * GetBG and the other paged replies.
     */
    public static class ResultDataBean {
        /**
         * muscle : 29.3
         * adiposerate : 24.3
         * bmi : 24.2
         * time : 2017-09-21 15:59:37
         * bone : 1.7
         * weight : 69.1
         * moisture : 45.3
         * protein : 10.1
         * visceralfat : 9.0
         * basalMetabolism : 1627.0
         */

        public List<DataListBean> dataList;

        /**
         * visceralfat and basalMetabolism are floats although the sample sends them as the whole
         * numbers 9 and 1627. time stays the text the server sent, not a parsed date.
         */
        public static class DataListBean {
            public float muscle;
            public float adiposerate;
            public float bmi;
            public String time;
            public float bone;
            public float weight;
            public float moisture;
            public float protein;
            public float visceralfat;
            public float basalMetabolism;
        }
    }
}
