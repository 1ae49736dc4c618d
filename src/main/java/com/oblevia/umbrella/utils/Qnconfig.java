/*
 * Plain bean for a server reply envelope of msg, code, data and currtime, where data carries four
 * string settings. It has only setters and getters, with no checks and no defaults beyond Java's
 * null and zero.
 */
package com.oblevia.umbrella.utils;

public class Qnconfig {

    private String msg;
    private int code;
    private DataEntity data;
    private long currtime;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setCurrtime(long currtime) {
        this.currtime = currtime;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public long getCurrtime() {
        return currtime;
    }

    /**
     * Nested holder for the four QN_* strings; each stays null until its setter runs.
     */
    public static class DataEntity {

        private String QN_SECRET;
        private String QN_ACCESS;
        private String QN_CLOUD;
        private String QN_DOMAIN_LINK;

        public void setQN_SECRET(String QN_SECRET) {
            this.QN_SECRET = QN_SECRET;
        }

        public void setQN_ACCESS(String QN_ACCESS) {
            this.QN_ACCESS = QN_ACCESS;
        }

        public void setQN_CLOUD(String QN_CLOUD) {
            this.QN_CLOUD = QN_CLOUD;
        }

        public void setQN_DOMAIN_LINK(String QN_DOMAIN_LINK) {
            this.QN_DOMAIN_LINK = QN_DOMAIN_LINK;
        }

        public String getQN_SECRET() {
            return QN_SECRET;
        }

        public String getQN_ACCESS() {
            return QN_ACCESS;
        }

        public String getQN_CLOUD() {
            return QN_CLOUD;
        }

        public String getQN_DOMAIN_LINK() {
            return QN_DOMAIN_LINK;
        }
    }
}
