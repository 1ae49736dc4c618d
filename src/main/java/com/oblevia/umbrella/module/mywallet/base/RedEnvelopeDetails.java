/*
 * Models the detail list response as a list of entries, each carrying an integer type, a nickname,
 * a head image string and an amount.
 */
package com.oblevia.umbrella.module.mywallet.base;

import java.util.List;

/**
 * 红包明细 /app/redpacket/items
 */
public class RedEnvelopeDetails {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Raw integer; what each value means is decided by the code that reads it.
         */
        private int type;
        private String nickname;
        private String headImg;
        private double amount;

        public int getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public double getAmount() {
            return amount;
        }
    }
}
