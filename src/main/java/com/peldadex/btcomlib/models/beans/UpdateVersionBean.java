/*
 * Serializable data holder for app update details: version code, name and time, file name and MD5
 * value, each stored as a string with a plain getter and setter. toString prints all five fields
 * for logging.
 */
package com.peldadex.btcomlib.models.beans;

import java.io.Serializable;

//App升级bean类
public class UpdateVersionBean implements Serializable {

    /**
     * A fixed id keeps existing serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -828322761336296988L;
    /**
     * Kept as a string, so any ordering of versions must convert it first; comparing it as text
     * would place "10" before "9".
     */
    private String verCode;//版本号码
    private String verName;//版本名称
    private String verTime;//最新版本时间
    private String fileName;//文件名
    /**
     * Stored as text only; this class does no checking against a downloaded file.
     */
    private String verMD5;//最新版本md5码

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerTime() {
        return verTime;
    }

    public void setVerTime(String verTime) {
        this.verTime = verTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVerMD5() {
        return verMD5;
    }

    public void setVerMD5(String verMD5) {
        this.verMD5 = verMD5;
    }

    /**
     * Unset fields print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "UpdateVersionBean{" +
                "verCode='" + verCode + '\'' +
                ", verName='" + verName + '\'' +
                ", verTime='" + verTime + '\'' +
                ", fileName='" + fileName + '\'' +
                ", verMD5='" + verMD5 + '\'' +
                '}';
    }
}
