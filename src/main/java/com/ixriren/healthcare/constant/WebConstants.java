package com.ixriren.healthcare.constant;

/**
 * Web 常量类
 */
public class WebConstants {
	/***
	 * 入口
	 * */
	public static final String TYPE_ENTRANCE = "entrance" ;
	/***
	 * 介绍
	 **/
	public static final String  TYPE_INTRODUCE = "introduce" ;
	
	/***名师堂**/
	public static final String TYPE_MINGSHITANG  = "11";
	/**动态*/
	public static final String TYPE_CAMPAIGN  = "2";
	/**教育**/
	public static final String TYPE_EDUCATION = "3";
	/**赛事*/
	public static final String TYPE_RACE = "4";
	
	/**
	 * 之前的
	 */
	public final static String   TYPE_REPORTER_RULE = "rule";
	/**
	 * FAQ
	 */
	public final static String TYPE_FAQ   = "FAQ";
	
	
}
