package com.bradatra.util;

/**
 * Charset of the request parameters: BradatraClient percent-encodes them in it and MD5Util signs in it.
 */
public class BradatraConstants {
	/**
	 * 参数编码字符集
	 */
	public static final String input_charset = "UTF-8";
	
}
