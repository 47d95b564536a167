/*
 * Holds the wallet values balance, lastEarn, totalEarn and isSetPass as strings with plain getters
 * and setters. None of them is parsed here, so callers must convert the amounts or interpret
 * isSetPass themselves.
 */
package com.calvobex.house.bean;

public class WalletBean extends BaseBean {
	private String balance;//余额
	private String lastEarn;
	private String totalEarn;
	private String isSetPass;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getLastEarn() {
		return lastEarn;
	}

	public void setLastEarn(String lastEarn) {
		this.lastEarn = lastEarn;
	}

	public String getTotalEarn() {
		return totalEarn;
	}

	public void setTotalEarn(String totalEarn) {
		this.totalEarn = totalEarn;
	}

	public String getIsSetPass() {
		return isSetPass;
	}

	public void setIsSetPass(String isSetPass) {
		this.isSetPass = isSetPass;
	}
}
