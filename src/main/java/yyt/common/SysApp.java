/*
 * Application subclass that keeps the current configuration, selected group, groups, items and OPC
 * entity in memory, so one screen can set them and the next screen can read them. The values last
 * only as long as the process, since nothing here writes them to storage.
 */
package yyt.common;

import android.app.Application;

import java.util.List;

import yyt.entity.Group;
import yyt.entity.Groups;
import yyt.entity.Items;
import yyt.entity.OPCEntity;

/**
 * 用于存储下页面跳转生存周期的对象
 */
public class SysApp extends Application {

	private SysConfig sysConfig;
	private Group group;
	private Groups groups;
	private Items items;
	private OPCEntity opcEntity;
	private List<Groups> groupsList;
	/**
	 * Defaults to 1, the number ImageUtil.getTheme maps to master_background1.
	 */
	private Integer themeBg = 1;

	public List<Groups> getGroupsList() {
		return groupsList;
	}

	public void setGroupsList(List<Groups> groupsList) {
		this.groupsList = groupsList;
	}

	public SysConfig getSysConfig() {
		return sysConfig;
	}

	public void setSysConfig(SysConfig sysConfig) {
		this.sysConfig = sysConfig;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public Groups getGroups() {
		return groups;
	}

	public void setGroups(Groups groups) {
		this.groups = groups;
	}

	public Items getItems() {
		return items;
	}

	public void setItems(Items items) {
		this.items = items;
	}

	public OPCEntity getOpcEntity() {
		return opcEntity;
	}

	public void setOpcEntity(OPCEntity opcEntity) {
		this.opcEntity = opcEntity;
	}

	public Integer getThemeBg() {
		return themeBg;
	}

	public void setThemeBg(Integer themeBg) {
		this.themeBg = themeBg;
	}
}
