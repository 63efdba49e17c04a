/*
 * Static configuration strings for the pay SDKs: app credentials, a config file name and a channel
 * code. For the mdo channel there are also the parameter-list keys and the billing-point ids.
 */
package com.torvomex.fireworks;

public class Constants {
	public final static String APP_ID = "YOUR_APP_ID";
	public final static String APP_KEY = "YOUR_APP_KEY";
	public final static String APP_SECRET = "YOUR_APP_SECRET";
	public static final String CONFIG_FILENAME = "config_content";

	/**
	 * cmgb
	 */
	public static final String appid = "YOUR_CMGB_APP_ID";// appid
	public static final String CHANNELID = "12999";// 渠道码

	/**
	 * 参数列表的key值
	 */
	public static final String PARAMS_GOLDS = "CONSUME_GOLDS";// bridetra-mdo
	public static final String PARAMS_GUANKA1 = "UNCONSUME_GUANKA_1";// bridetra-mdo
	public static final String PARAMS_GUANKA2 = "UNCONSUME_GUANKA_2";// bridetra-mdo

	/**
	 * 计费点ID
	 */
	public static final String ID_GUANKA1 = "27";// bridetra-mdo
	public static final String ID_GUANKA2 = "28";// bridetra-mdo
	public static final String iD_GOLDEN = "29";// bridetra-mdo
}
