/*
 * Carries one response through EventBus in four public mutable fields; the constructor takes them
 * in the order code, msg, result, type.
 */
package com.oblevia.umbrella.utils;

/*
* 通过EventBus发送跟消息并处理哦
*
* */
public class EventMessage {
    public String result;//响应的数据
    public String type;//哪个接口
    public int code;//请求类型
    public String msg;//内容显示
    public EventMessage(int code,String msg,String result,String type){
        this.result = result;
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}
