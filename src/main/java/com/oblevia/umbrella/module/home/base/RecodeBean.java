/*
 * Lending record kept in the local database through LitePal: each non-static field maps to a
 * column, and rows are queried through DataSupport, for example by sid.
 */
package com.oblevia.umbrella.module.home.base;

import org.litepal.crud.DataSupport;

/**
 * 借伞记录，status 为 0 表示正在借伞
 */
public class RecodeBean extends DataSupport {

    /**
     * pay, time, orderId, status, type and endTime have setters only, and nothing in this class
     * reads them back.
     */
    private String pay;
    private String recordCode;
    /**
     * code1 to code4 are shown one per text view on the lending screen.
     */
    private String code1;
    private String code2;
    private String code3;
    private String code4;
    private String time;
    /**
     * pauseTime and recodingTime are longs, so an unset one reads as 0, while the String fields
     * stay null.
     */
    private long pauseTime;
    private long recodingTime;
    /**
     * sid is the key for LendingActivity's sid = ? query, and several rows may share the same
     * value.
     */
    private String sid;
    private String orderId;
    private int status;
    private int type;
    private String endTime;

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }

    public String getCode3() {
        return code3;
    }

    public void setCode4(String code4) {
        this.code4 = code4;
    }

    public String getCode4() {
        return code4;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setRecodingTime(long recodingTime) {
        this.recodingTime = recodingTime;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
