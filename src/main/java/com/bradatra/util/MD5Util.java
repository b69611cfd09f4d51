/*
 * Turns a string into its MD5 digest as fixed-width hex text.
 */
package com.bradatra.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 签名工具
 */
public class MD5Util {

	/**
	 * 按 input_charset 编码后取 MD5，返回 32 位小写十六进制
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(BradatraConstants.input_charset));
			// The %032x format pads back the leading zeros that BigInteger drops, so the result
			// always has 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
