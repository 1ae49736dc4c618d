/*
 * Process-wide static settings and flags for the payment code. PayUtils builds its WeChat and
 * Alipay server addresses from PAY_SERVER and registers with APP_ID. It raises the charge and
 * WeChat-error flags, and PayEmptyBoxActivity clears the success, give-up and error flags when the
 * matching event arrives. Version numbers and download addresses sit beside fixed file paths under
 * one storage directory, and two checks compare a server version with the stored one.
 */
package com.oblevia.umbrella.payutils;

/**
 * 一些配置文件
 */
public class Config {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static boolean isDebugMode = false;
	// 支付服务器地址，可用 -Dumbrella.payserver=... 改
	public static String PAY_SERVER = System.getProperty("umbrella.payserver", "203.0.113.10");

	public static final String savePath = "/sdcard/guge/";
	public static final String saveFileName = "/sdcard/guge/guge";
	public static final String saveSecidFileName = "/sdcard/guge/secid";
	public static final String saveHolidayFileName = "/sdcard/guge/holiday";
	public static final String saveStockFileName = "/sdcard/guge/stocklist";
	public static final String saveStockImage = "/sdcard/guge/shootImage";


	public static int localVersion = 0;
	public static int serverVersion = 0;
	public static int stockVersion = 0;
	public static String stockDownloadUrl = "";
	public static int secidVersion = 0;
	public static String secidDownloadUrl = "";
	public static int holidayVersion = 0;
	public static String holidayloadUrl = "";


	public static boolean isWeChatPayWrong() {
		return weChatPayWrong;
	}

	public static void setWeChatPayWrong(boolean weChatPayWrong) {
		Config.weChatPayWrong = weChatPayWrong;
	}

	public static boolean isGiveUpWeChatPay() {
		return giveUpWeChatPay;
	}

	public static void setGiveUpWeChatPay(boolean giveUpWeChatPay) {
		Config.giveUpWeChatPay = giveUpWeChatPay;
	}

	public static boolean isSuccInPutMoney() {
		return succInPutMoney;
	}

	public static void setSuccInPutMoney(boolean succInPutMoney) {
		Config.succInPutMoney = succInPutMoney;
	}

	/**
	 * Each flag starts false and stays as last written until a caller changes it; the public
	 * fields and their static accessor pairs read and write the same storage.
	 */
	private static boolean isDoingUnderCharge=false;
	public static boolean succInPutMoney=false;
	public static boolean giveUpWeChatPay=false;
	public static boolean weChatPayWrong=false;

	public static boolean isDoingUnderCharge() {
		return isDoingUnderCharge;
	}

	public static void setDoingUnderCharge(boolean isDoingUnderCharge) {
		Config.isDoingUnderCharge = isDoingUnderCharge;
	}

	public static int lastRechargeFen = 0;

	public static int getLastRechargeFen() {
		return lastRechargeFen;
	}

	public static void setLastRechargeFen(int lastRechargeFen) {
		Config.lastRechargeFen = lastRechargeFen;
	}

	/**
	 * True only when the server version is strictly newer: with stockVersion 4, a server value of
	 * 5 gives true and 4 gives false.
	 */
	public static boolean checkUpdateStockNeed(int s_version) {
		if (s_version > stockVersion) {
			return true;
		}
		return false;
	}

	public static boolean checkUpdateSecidNeed(int s_version) {
		if (s_version > secidVersion) {
			return true;
		}
		return false;
	}


}
