/*
 * Models the refund and payment detail response as a list of entries, each with a long creation
 * time, an amount, and integer status and type codes, exposed through getters only.
 */
package com.oblevia.umbrella.module.record.base;

import java.util.List;

/**
 * 退款/付款明细 /app/user/refunddetails
 */
public class RefundDetails {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private long createTime;
        private double transAmount;
        private int transStatus;
        private int transType;

        public long getCreateTime() {
            return createTime;
        }

        public double getTransAmount() {
            return transAmount;
        }

        public int getTransStatus() {
            return transStatus;
        }

        public int getTransType() {
            return transType;
        }
    }
}
