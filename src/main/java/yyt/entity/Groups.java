/*
 * Holds one top-level group set, shown as a cell of GroupsPage: its name, picture, extra fields
 * and the groups under it. It is passed to GroupPage as the "groups" extra. As in Group, sign
 * starts true and separates real cells from placeholders.
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务项组
 */
public class Groups implements Serializable {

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
	 * 是否为真实的网格单元，占位单元为false
	 */
	private boolean sign = true;
	/**
	 * 附加属性
	 */
	private List<Field> list = new ArrayList<Field>();
	/**
	 * OPC组
	 */
	private List<Group> groupList = new ArrayList<Group>();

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

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public List<Field> getList() {
		return list;
	}

	public List<Group> getGroupList() {
		return groupList;
	}
}
