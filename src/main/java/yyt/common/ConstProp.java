/*
 * Holds shared numbers for paging, grid layout and the window, an XML error message, and a method
 * that builds a fixed list of eight Android colour values.
 */
package yyt.common;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量
 */
public class ConstProp {

	/**
	 * 换页手势最小距离
	 */
	public static final int FLING_MIN_DISTANCE = 50;
	/**
	 * 显示集合，列表每行显示列数
	 */
	public static final Integer SHOWLIST_NUMCOLUMNS = 4;
	/**
	 * 网格视图每页显示最大个数
	 */
	public static final Integer GRID_MAXNUM = 12;
	/**
	 * 系统窗口中间数
	 */
	public static final Integer WINDOW_MIDDLE = 479;
	/**
	 * 系统窗口中间数量
	 */
	public static final Integer WINDOW_MIDDLE_COUNT = 2;
	
	public static List<Integer> list;
	/**
	 * XML解析错误提示
	 */
	public static final String XML_ERROR = "XML解析错误!";
	
	/**
	 * Each call builds a new list and stores it in the static list field before returning it, so
	 * the field holds the list from the most recent call.
	 */
	public static List<Integer> getListColor() {
		list = new ArrayList<Integer>();
		list.add(Color.BLUE);
		list.add(Color.GREEN);
		list.add(Color.BLACK);
		list.add(Color.YELLOW);
		list.add(Color.LTGRAY);
		list.add(Color.MAGENTA);
		list.add(Color.CYAN);
		list.add(Color.DKGRAY);
		return list;
	}
	
}
