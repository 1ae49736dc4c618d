/*
 * Gson target for the token reply in QiNiuUtils.onGetResult: Gson fills the private fields by
 * name, so they must match the reply's JSON keys. Only data.uptoken is read there, and a reply
 * without a data object leaves getData null, which QiNiuUtils treats as a failed upload.
 */
package com.oblevia.umbrella.utils;

public class Qntoken {

    private int code;
    private long currtime;
    private DataEntity data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrtime(long currtime) {
        this.currtime = currtime;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public long getCurrtime() {
        return currtime;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataEntity {

        private String uptoken;

        public void setUptoken(String uptoken) {
            this.uptoken = uptoken;
        }

        public String getUptoken() {
            return uptoken;
        }
    }
}
