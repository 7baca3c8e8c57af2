/*
 * Describes one overview button: name is its label, sign is the button picture, and pic is the
 * scene shown when the button is pressed; in the tests, pressing the UPS button brings up
 * ups_scen.
 */
package yyt.entity;

import java.io.Serializable;

/**
 * 系统状态图片
 */
public class ImageField implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 按钮图片名
	 */
	private String sign;
	/**
	 * 场景图片名
	 */
	private String pic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
