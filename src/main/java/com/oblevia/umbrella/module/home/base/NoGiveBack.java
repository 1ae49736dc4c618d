/*
 * Holds the not-returned record response: the server time in currtime and a single record in data.
 */
package com.oblevia.umbrella.module.home.base;

/**
 * 未还伞记录 /app/umbrella/nogiveback
 */
public class NoGiveBack {

    private long currtime;
    private DataEntity data;

    public long getCurrtime() {
        return currtime;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The fields have getters only, so they are filled directly rather than through setters;
     * absent long fields keep their default of 0.
     */
    public static class DataEntity {
        private String ulaPwd;
        private long ulaId;
        private long recordId;
        private String recordCode;
        private long borrowTime;

        public String getUlaPwd() {
            return ulaPwd;
        }

        public long getUlaId() {
            return ulaId;
        }

        public long getRecordId() {
            return recordId;
        }

        public String getRecordCode() {
            return recordCode;
        }

        public long getBorrowTime() {
            return borrowTime;
        }
    }
}
