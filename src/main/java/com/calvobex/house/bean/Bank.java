/*
 * A bank entry whose display name and icon are resolved from its string id rather than from stored
 * values. The ids "1" to "10" map to the resources bank0 to bank9, and any other id falls back to
 * the name and icon fields. The id must be set before getName or getIcon is called, since
 * switching on a null String throws NullPointerException.
 */
package com.calvobex.house.bean;

import com.calvobex.house.R;

import java.io.Serializable;

public class Bank extends BaseBean implements Serializable {
	private String id;// 银行Id
	private int icon;// 银行图标
	private int name;// 银行名称
	private int groupId;// 标示

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The index is shifted down by one, so id "3" returns R.string.bank2 and id "11" returns the
	 * name field.
	 */
	public int getName() {
		switch (id) {
		case "1":
			return R.string.bank0;
		case "2":
			return R.string.bank1;
		case "3":
			return R.string.bank2;
		case "4":
			return R.string.bank3;
		case "5":
			return R.string.bank4;
		case "6":
			return R.string.bank5;
		case "7":
			return R.string.bank6;
		case "8":
			return R.string.bank7;
		case "9":
			return R.string.bank8;
		case "10":
			return R.string.bank9;
		default:
			return name;
		}
	}

	/**
	 * Uses the same shift for drawables, so id "1" gives R.drawable.bank0.
	 */
	public int getIcon() {
		switch (id) {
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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
