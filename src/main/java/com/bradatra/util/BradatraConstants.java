package com.bradatra.util;

/**
 * Same UTF-8 charset that BradatraClient hard-codes when encoding request parameters.
 */
public class BradatraConstants {
	/**
	 * 参数编码字符集
	 */
	public static final String input_charset = "UTF-8";
	
}
