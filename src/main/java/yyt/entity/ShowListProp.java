/*
 * Names one item of an overview column by its itemServerName, the key that pairs it with a value
 * in the live data.
 */
package yyt.entity;

import java.io.Serializable;

/**
 * 显示集合属性
 */
public class ShowListProp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OPC项服务名
	 */
	private String itemServerName;

	public String getItemServerName() {
		return itemServerName;
	}

	public void setItemServerName(String itemServerName) {
		this.itemServerName = itemServerName;
	}
}
