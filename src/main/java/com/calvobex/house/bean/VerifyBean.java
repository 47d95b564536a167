package com.calvobex.house.bean;

/**
 * Result of a request that sends a verification code.
 */
public class VerifyBean extends BaseBean {
	private String verifyCode;// 验证码

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
