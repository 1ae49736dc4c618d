/*
 * Serializable data holder for a cash account. Public fields carry the total, status, ids, time,
 * password, linked account and an extra text field, and only totalCash and expand have accessors.
 */
package com.oblevia.umbrella.payutils;

import java.io.Serializable;

public class CashAccountBean implements Serializable{

	private static final long serialVersionUID = 1L;

    public float totalCash;
    public int status;

    public int id;
    public String timeTill;
    public int userId;
    public String password;
    public String attachAccount;

    public String expand;

    public CashAccountBean() {
	}

    public CashAccountBean(float totalCash) {
        super();
        this.totalCash = totalCash;
    }

    public float getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(float totalCash) {
		this.totalCash = totalCash;
	}

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
