/*
 * Root of the configuration tree: the server's name and organisation, an error message, its extra
 * fields, the overview's button pictures and columns, and the group sets. The group sets lead down
 * through Groups, Group and Items to Item. The test data has four button pictures, four columns
 * and two group sets.
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OPC服务配置对象
 */
public class OPCEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;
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
	 * 系统状态图片
	 */
	private List<ImageField> imageList = new ArrayList<ImageField>();
	/**
	 * 显示集合
	 */
	private List<ShowListField> showListField = new ArrayList<ShowListField>();
	/**
	 * 服务项组
	 */
	private List<Groups> groupsList = new ArrayList<Groups>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<ImageField> getImageList() {
		return imageList;
	}

	public List<ShowListField> getShowListField() {
		return showListField;
	}

	public List<Groups> getGroupsList() {
		return groupsList;
	}
}
