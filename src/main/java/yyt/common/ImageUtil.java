/*
 * Maps picture names and theme numbers to drawable resource IDs, falling back to the default icon
 * or the first background when a name or number is unknown.
 */
package yyt.common;

import java.lang.reflect.Field;

import yyt.act.R;

/**
 * 显示图片工具类
 */
public class ImageUtil {

	/**
	 * 显示图片资源ID，找不到时返回默认图标
	 */
	public static int getImage(String pic) {
		int resId = R.drawable.icon;
		if (pic == null || pic.trim().equals("")) {
			resId = R.drawable.icon;
		} else {
			// The name is looked up as a field of the generated drawable class by reflection, so
			// pic must match a resource name exactly; any lookup failure keeps the default icon.
			Class<R.drawable> drawableClass = R.drawable.class;
			resId = R.drawable.icon;
			try {
				// 按图片名反射查找 drawable 资源ID
				Field f = drawableClass.getDeclaredField(pic);
				resId = f.getInt(pic);
			} catch (SecurityException e) {
				resId = R.drawable.icon;
			} catch (NoSuchFieldException e) {
				resId = R.drawable.icon;
			} catch (IllegalArgumentException e) {
				resId = R.drawable.icon;
			} catch (IllegalAccessException e) {
				resId = R.drawable.icon;
			}
		}
		return resId;
	}
	
	/**
	 * Numbers 1 to 4 pick master_background1 to master_background4; any other number falls back to
	 * master_background1.
	 */
	public static int getTheme(Integer themeId) {
		int theme = R.drawable.master_background1;
		switch (themeId) {
		case 1:
			theme = R.drawable.master_background1;
			break;
		case 2:
			theme = R.drawable.master_background2;
			break;
		case 3:
			theme = R.drawable.master_background3;
			break;
		case 4:
			theme = R.drawable.master_background4;
			break;

		default:
			theme = R.drawable.master_background1;
			break;
		}
		
		return theme;
	}
}
