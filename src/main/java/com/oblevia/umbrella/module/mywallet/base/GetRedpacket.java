/*
 * Models the claim response: a data object with the amount received and the sending friend's name,
 * exposed through getters only.
 */
package com.oblevia.umbrella.module.mywallet.base;

/**
 * 领取红包 /app/redpacket/getredpacket
 */
public class GetRedpacket {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private double amount;
        private String friendName;

        public double getAmount() {
            return amount;
        }

        public String getFriendName() {
            return friendName;
        }
    }
}
