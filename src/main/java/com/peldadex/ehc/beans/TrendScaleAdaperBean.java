/*
 * One row of a body-scale trend list: four display strings and an icon resource id, all set
 * through the constructor and left public.
 */
package com.peldadex.ehc.beans;

/**
 * 体脂秤趋势中的一项：名称、最小值、最大值、平均值、升降图标
 */
public class TrendScaleAdaperBean {
    public String title1;
    public String title2;
    public String title3;
    public String title4;
    public int srcRes;

    public TrendScaleAdaperBean(String title1, String title2, String title3, String title4, int srcRes) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.srcRes = srcRes;
    }
}
