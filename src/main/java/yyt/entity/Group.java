/*
 * Holds one group of the configuration tree: its name, picture, location and organisation, its
 * extra fields, and the item sets under it. It travels from GroupPage to ItemsPage as the
 * Serializable "group" extra.
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OPC组
 */
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 图片名
	 */
	private String pic;
	/**
	 * 位置
	 */
	private String location;
	/**
	 * 组织ID
	 */
	private String orgId;
	/**
	 * 是否为真实的网格单元，占位单元为false
	 */
	private boolean sign = true;
	/**
	 * 附加属性
	 */
	private List<Field> list = new ArrayList<Field>();
	/**
	 * OPC项组
	 */
	private List<Items> itemsList = new ArrayList<Items>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * sign starts true, so a cell counts as a placeholder only after setSign(false) is called on
	 * it.
	 */
	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	/**
	 * Both lists are created with the object and have no setters, so callers fill them through the
	 * returned lists, and neither is ever null.
	 */
	public List<Field> getList() {
		return list;
	}

	public List<Items> getItemsList() {
		return itemsList;
	}
}
