/*
 * Small replacement of the org.achartengine chart library, written for this app: only what ItemPage calls.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** The chart's axes (ranges, Y title, number of X labels) and one renderer per series. */
public class XYMultipleSeriesRenderer {

	private String yTitle = "";
	private int xLabels = 5;
	private double xAxisMin;
	private double yAxisMin;
	private double yAxisMax = 10;
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public int getXLabels() {
		return xLabels;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public List<XYSeriesRenderer> getSeriesRenderers() {
		return seriesRenderers;
	}
}
