/*
 * Models the eligibility response: a data object with a flag saying whether claiming is allowed
 * and a nickname, exposed through getters only.
 */
package com.oblevia.umbrella.module.mywallet.base;

/**
 * 是否有资格领取红包 /app/redpacket/isget
 */
public class Isget {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private boolean isget;
        private String nickname;

        public boolean isget() {
            return isget;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
