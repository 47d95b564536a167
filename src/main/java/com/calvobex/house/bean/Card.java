/*
 * Describes a bank card by its row id, bank id, bank name, tail digits and description. Its icon
 * is derived from bankid using the same "1" to "10" to bank0 to bank9 mapping as Bank. Any other
 * bankid falls back to the icon field.
 */
package com.calvobex.house.bean;

import com.calvobex.house.R;

import java.io.Serializable;

public class Card extends BaseBean implements Serializable {
	private String id;// 该条表id
	private String bankid;
	private String bank;// 银行
	private String cardTailNum;// 卡尾数
	private String desc;// 描述
	/**
	 * Starts at 0 and has no setter here, so an unmatched bankid yields 0 rather than a drawable.
	 */
	private int icon=0;// 图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCardTailNum() {
		return cardTailNum;
	}

	public void setCardTailNum(String cardTailNum) {
		this.cardTailNum = cardTailNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * For example, bankid "10" returns R.drawable.bank9. A null bankid throws NullPointerException
	 * at the switch.
	 */
	public int getIcon() {
		switch (bankid) {
		case "1":
			return R.drawable.bank0;
		case "2":
			return R.drawable.bank1;
		case "3":
			return R.drawable.bank2;
		case "4":
			return R.drawable.bank3;
		case "5":
			return R.drawable.bank4;
		case "6":
			return R.drawable.bank5;
		case "7":
			return R.drawable.bank6;
		case "8":
			return R.drawable.bank7;
		case "9":
			return R.drawable.bank8;
		case "10":
			return R.drawable.bank9;
		default:
			return icon;
		}
	}

}
