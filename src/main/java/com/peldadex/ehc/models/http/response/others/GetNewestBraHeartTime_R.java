/*
 * Holds a reply with a numeric result code, a message and a nested data object that carries one
 * time string, with a toString used for logging.
 */
package com.peldadex.ehc.models.http.response.others;

public class GetNewestBraHeartTime_R {
    public int resultCode;
    public ResultDataBean resultData;
    public String resultMessage;

    @Override
    public String toString() {
        // ResultDataBean has no toString of its own, so the data part prints as the class name and
        // hash, or null when absent.
        return "GetNewestBraHeartTime_R{" +
                "resultCode=" + resultCode +
                ", resultData=" + resultData +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public static class ResultDataBean {
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
