// Billing stand-in for Alipay's PayTask (com.alipay.sdk): the served SDK's payment blocks on Alipay's app or servers, so
// this answers UNPAID (user cancelled) and records the order info it was given.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String lastOrderInfo;
    private static String nextAnswer;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            String answer = nextAnswer == null ? UNPAID : nextAnswer;
            nextAnswer = null;
            return answer;
        }
    }

    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /** Test-only: the answer of the next pay() call alone (then back to UNPAID); null clears it. */
    public static synchronized void setNextAnswerForTest(String answer) {
        nextAnswer = answer;
    }
}
