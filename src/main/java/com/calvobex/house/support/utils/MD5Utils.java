package com.calvobex.house.support.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, used for passwords.
 */
public class MD5Utils
{

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * The MD5 of the UTF-8 bytes of plain, as 32 lower-case hex digits.
	 */
	public static String getMD5(String plain)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest)
			{
				sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}
}
