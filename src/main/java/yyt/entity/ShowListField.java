/*
 * Describes one overview column: a name, a picture, and the items whose values sit under it, each
 * named by itemServerName. The 空调 column lists KT1-T and KT1-H, which the overview shows as "空调,
 * 31, 45".
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示集合（专题）
 */
public class ShowListField implements Serializable {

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
	 * 专题属性
	 */
	private List<ShowListProp> prop = new ArrayList<ShowListProp>();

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

	public List<ShowListProp> getProp() {
		return prop;
	}
}
