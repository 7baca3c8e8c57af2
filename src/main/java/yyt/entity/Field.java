/*
 * Holds one name and value pair, the form in which the entities keep their extra attributes; the
 * tests' long-press dialogs show them as "name : value".
 */
package yyt.entity;

import java.io.Serializable;

/**
 * 附加属性（名称与值）
 */
public class Field implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 值
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
