/*
 * Loads the saved host configuration from app-private storage and builds XML request strings from
 * group and item entities. Each request nests group, items and item elements and sends only names,
 * identifiers and pictures. Every item's value, time and status attribute is left empty. All
 * attribute values pass through attr for escaping.
 */
package yyt.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import yyt.entity.Group;
import yyt.entity.Item;
import yyt.entity.Items;

/**
 * 组织解析工具类。
 */
public class PageUtil {

	/**
	 * 获取系统配置
	 */
	public SysConfig getSysConfig(Context context) {

		SysConfig sysConfig = null;

		// Reads one serialized SysConfig from the private file sysfile, and try-with-resources
		// closes both streams. A missing file, a corrupt stream or an unknown class is swallowed
		// and leaves null, so callers must check for null.
		try (InputStream input = context.openFileInput("sysfile");
				ObjectInputStream obi = new ObjectInputStream(input)) {
			sysConfig = (SysConfig) obi.readObject();
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return sysConfig;
	}

	public String getGroupSocketRequest(Group group) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='utf-8'?>");
		xml.append("<group name='" + attr(group.getName()) + "' orgId='" + attr(group.getOrgId()) + "'>");
		for (Items items : group.getItemsList()) {
			xml.append("<items name='" + attr(items.getName()) + "' pic='" + attr(items.getPic()) + "'>");
			for (Item item : items.getItemList()) {
				xml.append("<item itemServerName='" + attr(item.getItemServerName()) + "' value='' time='' status=''/>");
			}
			xml.append("</items>");
		}
		xml.append("</group>");
		
		return xml.toString();
	}
	
	/**
	 * Unlike the group request, this one takes the group name and orgId from the Items object
	 * itself and has no pic attribute.
	 */
	public String getItemsSocketRequest(Items items) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='utf-8'?>");
		xml.append("<group name='" + attr(items.getGroupName()) + "' orgId='" + attr(items.getOrgId()) + "'>");
		xml.append("<items name='" + attr(items.getName()) + "'>");
		
		for (Item item : items.getItemList()) {
			xml.append("<item itemServerName='" + attr(item.getItemServerName()) + "' value='' time='' status='' />");
		}
		
		xml.append("</items>");
		xml.append("</group>");
		
		return xml.toString();
	}

	/** 属性值转义, 名称中的 ' 或 & 不破坏请求XML */
	private static String attr(Object value) {
		// Example: a name A&B is written into the request as A&amp;B.
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
