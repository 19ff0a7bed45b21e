/*
 * Server endpoint addresses, kept as string constants; interface fields are implicitly public
 * static final. Each endpoint except the version check is built by appending a path to BaseUrl, so
 * changing BaseUrl moves all of them, while getVersionJson points to a separate host.
 */
package com.peldadex.btcomlib.models.https;

public interface HttpsUrl {

    /**
     * Ends with a slash, so the paths appended to it must not start with one.
     */
    public String BaseUrl = "https://203.0.113.10:8080/ftbc/";

    public String getVersionJson = "https://update.example/apk_update/scal_apk/version.json";

    /**
     * 邮箱 + 昵称 验证
     */
    public String emailNicenameValidateUrl = BaseUrl + "user/validate";
    public String getEmailValidateCodeUrl = BaseUrl + "user/send/validate/code";
    public String registerUrl = BaseUrl + "user/register";
    public String loginUrl = BaseUrl + "user/login";
    public String uploadData = BaseUrl + "composition/upload";
    public String getHostoryDatas = BaseUrl + "composition/get/page/data";
    public String getsAverageDay = BaseUrl + "composition/get/data/day";
    public String getsAverageWeek = BaseUrl + "composition/get/data/week";
    public String getsAverageMonth = BaseUrl + "composition/get/data/month";
    public String updatePasswordUrl=BaseUrl+"user/retrieve/password";
    public String updateInfoUrl=BaseUrl+"user/update/info";
    public String setTargetWeight=BaseUrl+"user/set/target/weight";
    public String upLoadBloodPressDatas = BaseUrl + "blood/pressure/upload";// 上传血压数据
    public String getBloodPressDatas1 = BaseUrl + "blood/pressure/get/page/data";// 分页获取血压数据
    public String getBloodPressDatas2 = BaseUrl + "blood/pressure/get/page/data/extend";// 根据date下行数据向前向后分页

    public String upLoadTempertureDatas = BaseUrl + "temperature/upload";// 上传温度数据
    public String getTempertureDatas = BaseUrl + "temperature/get/page/data";// 分页获取温度数据
    public String getTempertureDatas2 = BaseUrl + "temperature/get/late/data";//下载温度的最后一条数据
    public String getTempertureDatas3 = BaseUrl + "temperature/get/late/data/day/by/page";// 分天分页获取体温测量数据

}
