/*
 * Holds the Alipay pay parameters inside data: order code, charge amount, notify URL and a private
 * key string.
 */
package com.oblevia.umbrella.module.login.base;

/**
 * 支付宝支付参数 /app/pay/alipayconfig
 */
public class ZfbPay {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * All values are strings; when the data object is missing, getData returns null.
     */
    public static class DataEntity {
        private String orderCode;
        private String chong_money;
        private String notify_url;
        private String private_key;

        public String getOrderCode() {
            return orderCode;
        }

        public String getChong_money() {
            return chong_money;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getPrivate_key() {
            return private_key;
        }
    }
}
