/*
 * Holds one monitored point: a display name, and the itemServerName that links configuration,
 * columns and live values. It also holds the latest value, time and status as strings, whether it
 * gets a chart, and its bounds.
 */
package yyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OPC项
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * OPC项服务名
	 */
	private String itemServerName;
	/**
	 * 值
	 */
	private String value;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 是否显示图表
	 */
	private boolean showChart;
	/**
	 * 最大值
	 */
	private Integer maxValue;
	/**
	 * 最小值
	 */
	private Integer minValue;
	/**
	 * 附加属性
	 */
	private List<Field> list = new ArrayList<Field>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemServerName() {
		return itemServerName;
	}

	public void setItemServerName(String itemServerName) {
		this.itemServerName = itemServerName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Only items with showChart true get a chart button. In UPS输入, 输入电压 is marked y and 输入频率 is
	 * marked n, so ChartPage shows exactly one button.
	 */
	public boolean isShowChart() {
		return showChart;
	}

	public void setShowChart(boolean showChart) {
		this.showChart = showChart;
	}

	/**
	 * The bounds are Integer and stay null until they are set. In the tests, 回风温度 at 31 with a max
	 * of 28 is drawn red, while 回风湿度 at 45, inside 30 to 70, is not.
	 */
	public Integer getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}

	public Integer getMinValue() {
		return minValue;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	public List<Field> getList() {
		return list;
	}
}
