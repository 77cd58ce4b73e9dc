/*
 * Holds a policy response as a code, a msg and a nested PolicyInfo with one pageUrl, each field
 * reached through a getter and setter.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

/**
 * Response of api/getPolicyInfo: code 200 on success, with obj.pageUrl naming the document page.
 */
public class PolicyInfoModel {

    private int code;//状态码（接口返回状态码，200为成功）

    private String msg;//返回提示

    private PolicyInfo obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PolicyInfo getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(PolicyInfo obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // A null obj prints pageUrl as null instead of failing on the field access.
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    /**
     * A static nested class, so it can be created without an enclosing PolicyInfoModel.
     */
    public static class PolicyInfo {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
