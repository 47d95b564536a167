package com.calvobex.house.bean;

/**
 * Balance and the amount that can be withdrawn. withdrawals holds an integer as a String.
 */
public class PurseBalance extends BaseBean {
	private String balance;// 余额
	private String withdrawals;// 可提现金额，整数

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getWithdrawals() {
		return withdrawals;
	}

	public void setWithdrawals(String withdrawals) {
		this.withdrawals = withdrawals;
	}
}
