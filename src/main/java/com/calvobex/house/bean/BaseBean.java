package com.calvobex.house.bean;

/**
 * Base of every bean: the envelope of each server answer. ret 0 means success; msg is the text to
 * show otherwise.
 */
public class BaseBean {
	private int ret;// 返回码，0 为成功
	private String msg;// 提示信息

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
