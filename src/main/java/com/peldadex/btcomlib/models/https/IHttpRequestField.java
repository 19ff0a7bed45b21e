package com.peldadex.btcomlib.models.https;

public interface IHttpRequestField {

    public String birthday = "birthday";// 年龄
    public String sex = "sex";// 性别 0=女,1=男
    public String weight = "weight";// 体重kg
    public String height = "height";// 身高cm
    public String email = "email";// 邮箱
    public String nickName = "nickName";// 昵称
    public String USER_ID = "userId";
    public String password = "password";
    public String code = "code";// 验证码
    public String profession = "profession";// 用户职业：0,未填；1,学生；2,工人；3,教师；4,白领；5,司机；6,运动员；7,公司老板；8,金融投资；9,其它
    public String type = "type";// 历史数据查询类型:0,天；1,周；2,月
    /**
     * Seconds, not milliseconds. A millisecond time such as 1700000000000 must be sent as
     * 1700000000.
     */
    public String startTime = "startTime";// 开始时间 时间戳 秒
    public String endTime = "endTime";// 结束时间 时间戳 秒
    public String startIndex = "startIndex";// 数据开始索引下标
    /**
     * START_INDEX and startIndex are the same key, as are PAGE_SIZE and pageSize. Either name
     * sends the same parameter.
     */
    public String START_INDEX = "startIndex";// 数据开始索引下标
    public String PAGE_SIZE = "pageSize";// 每次获取分页大小
    public String pageSize = "pageSize";// 每次获取分页大小
    public String newPassword = "newPassword";// 新密码
    public String local = "local";// 0=公斤 1=斤 2=磅 3=英石
    public String systolic = "systolic";// 收缩压 mmHg
    public String diastolic = "diastolic";// 舒张压 mmHg
    public String pulse = "pulse";// 脉搏 /min
    public String testDate = "testDate";// 当地时间测试血压的秒
    public String temperature = "temperature";// 温度 ℃
}
