package com.calvobex.house.bean;

/**
 * Login result. tokenId is stored under the preference key tokenKey.
 */
public class LoginBean extends BaseBean {
	private String tokenId;// 登录令牌

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
