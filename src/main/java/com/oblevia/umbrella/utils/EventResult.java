/*
 * Wraps one event's outcome: the id fixed at construction and the success flag live in plain
 * fields, while data, result code and message go into the keyed storage inherited from Pack. Each
 * setter pairs with one getter by key.
 */
package com.oblevia.umbrella.utils;

/**
 * 封装事件的返回值
 */
public class EventResult  extends Pack<String> {

    private final int mId;
    private boolean mSucceed;    //请求是否被执行

    /**
     * The shared prefix keeps these keys apart from other entries a caller puts into the same
     * Pack.
     */
    private static final String EXTRA_PREFIX = "_bizPack_";
    /** 封装返回对象：结果集DataPack中期望只存在一个数据 */
    public static final String EXTRA_DATA = EXTRA_PREFIX + "data";
    /** 封装返回码 */
    public static final String EXTRA_RESULT_CODE = EXTRA_PREFIX + "result_code";
    /** 封装异常消息 */
    public static final String EXTRA_RESULT_MSG = EXTRA_PREFIX + "result_msg";


    public EventResult(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setSucceed(boolean mSucceed) {
        this.mSucceed = mSucceed;
    }

    public boolean getSucceed() {
        return this.mSucceed;
    }

    public void setData(Object data) {
        put(EXTRA_DATA, data);
    }

    public Object getData() {
        return get(EXTRA_DATA);
    }

    public void setResultCode(int resultCode) {
        putInt(EXTRA_RESULT_CODE, resultCode);
    }

    /**
     * Passes 0 as the fallback value for when no result code was set.
     */
    public int getResultCode() {
        return getInt(EXTRA_RESULT_CODE, 0);
    }

    public void setResultMsg(String resultMsg) {
        putString(EXTRA_RESULT_MSG, resultMsg);
    }

    public String getResultMsg() {
        return getString(EXTRA_RESULT_MSG);
    }


}
