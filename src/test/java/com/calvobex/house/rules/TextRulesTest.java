/*
 * Pins the text checks in TextHelper and the digest in MD5Utils with plain inputs, with no app or
 * server running. Each check lists inputs that pass and then inputs that fail: wrong length, wrong
 * first digit, letters, spaces, signs, decimals, full-width digits, int overflow and the empty
 * string. The digest for "123456" is the stored PIN value that the withdrawal test seeds.
 */
package com.calvobex.house.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.TextHelper;

import org.junit.Test;

/** The checks behind the forms' messages and the password digest the server compares. */
public class TextRulesTest
{
	@Test
	public void phoneNumberIsElevenDigitsStartingWithOne()
	{
		assertTrue(TextHelper.validatePhoneNum("13800138000"));
		assertFalse(TextHelper.validatePhoneNum("1380013800"));
		assertFalse(TextHelper.validatePhoneNum("138001380001"));
		assertFalse(TextHelper.validatePhoneNum("23800138000"));
		assertFalse(TextHelper.validatePhoneNum("1380013800a"));
		assertFalse(TextHelper.validatePhoneNum("138 0013 800"));
		assertFalse(TextHelper.validatePhoneNum(""));
	}

	@Test
	public void chineseNameIsChineseCharactersOnly()
	{
		assertTrue(TextHelper.validateChineseName("张三"));
		assertTrue(TextHelper.validateChineseName("欧阳娜娜"));
		assertFalse(TextHelper.validateChineseName("张3"));
		assertFalse(TextHelper.validateChineseName("Zhang San"));
		assertFalse(TextHelper.validateChineseName("张 三"));
		assertFalse(TextHelper.validateChineseName(""));
	}

	@Test
	public void integerIsPlainDigitsThatFitAnInt()
	{
		assertTrue(TextHelper.isInteger("500"));
		assertTrue(TextHelper.isInteger("2147483647"));
		// One past Integer.MAX_VALUE: digits alone are not enough, because the value must also fit
		// an int.
		assertFalse(TextHelper.isInteger("2147483648"));
		assertFalse(TextHelper.isInteger("-500"));
		assertFalse(TextHelper.isInteger("500.5"));
		// Full-width digits must fail, although Character.isDigit accepts them.
		assertFalse(TextHelper.isInteger("５００"));
		assertFalse(TextHelper.isInteger(" 500"));
		assertFalse(TextHelper.isInteger(""));
	}

	@Test
	public void md5IsThirtyTwoLowerCaseHexDigitsOfTheUtf8Bytes()
	{
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getMD5(""));
		assertEquals("006f52e9102a8d3be2fe5614f42ba989", MD5Utils.getMD5("168"));
		// Chinese input is hashed from its UTF-8 bytes.
		assertEquals("615db57aa314529aaa0fbe95b3e95bd3", MD5Utils.getMD5("张三"));
	}
}
