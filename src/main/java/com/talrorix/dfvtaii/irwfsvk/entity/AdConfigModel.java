/*
 * Holds one parsed configuration response: a status code, a message, an ad switch, a vacation
 * value and a string-to-string map, each read and written through plain getters and setters. The
 * three int constants are values to compare code against.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import java.util.Map;

public class AdConfigModel {
    /**
     * Matches the success status 200 noted on code; nothing in this class compares code against
     * any of these constants.
     */
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;


    private int closeAd;//广告开启控制

    private int code;//状态码（接口返回状态码，200为成功）

    private String msg;//返回提示

    private Map<String, String> obj;

    private int vacation;


    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }


    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
