/*
 * Carries one server version record (code, name, time, file name and MD5), parsed from the update
 * JSON and passed to EhcUpdateService as a Serializable intent extra.
 */
package com.peldadex.ehc.models.update;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable {
    /**
     * Fixed so a bean serialized into an intent still deserializes after the class gains or loses
     * members.
     */
    private static final long serialVersionUID = -828322761336296988L;
    /**
     * Held as text; Updater and EhcUpdateService convert it with NumUtils.string2Int before
     * comparing with installed version codes.
     */
    private String verCode;
    private String verName;
    private String verTime;

    private String fileName;
    /**
     * Hex MD5 that a downloaded or saved APK must match, ignoring case and surrounding spaces,
     * before it is installed.
     */
    private String verMD5;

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
