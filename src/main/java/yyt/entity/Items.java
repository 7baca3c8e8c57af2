/*
 * Holds one item set inside a group: its name and picture, the names of its parent group and group
 * set, its organisation, an error message and its items. ItemsPage lists these sets, and ChartPage
 * receives one as the "items" extra.
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OPC项组
 */
public class Items implements Serializable {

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
	 * 所属组名
	 */
	private String groupName;
	/**
	 * 所属服务项组名
	 */
	private String groupsName;
	/**
	 * 组织ID
	 */
	private String orgId;
	/**
	 * 错误信息
	 */
	private String errorMsg;
	/**
	 * 附加属性
	 */
	private List<Field> list = new ArrayList<Field>();
	/**
	 * OPC项
	 */
	private List<Item> itemList = new ArrayList<Item>();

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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupsName() {
		return groupsName;
	}

	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public List<Field> getList() {
		return list;
	}

	public List<Item> getItemList() {
		return itemList;
	}

	/**
	 * This is the only list setter among the entities. The tests show the Items sent by a chart
	 * button holding just the pressed item, UPS1-VI.
	 */
	public void setItemList(List<Item> itemList) {
		this.itemList = itemList;
	}
}
