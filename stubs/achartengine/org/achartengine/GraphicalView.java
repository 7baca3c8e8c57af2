/*
 * Small replacement of the org.achartengine chart library, written for this app: only what ItemPage calls.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A line chart over the view's background: X and Y axes over the renderer's ranges (Y from its min
 * to its max, X from its min to the last point), the Y title, and each series as a line through its
 * points in its renderer's colour, with the renderer's shape at each point.
 */
public class GraphicalView extends View {

	private static final float MARGIN = 40;
	private static final float POINT = 6;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		paint.setTextSize(14);
	}

	/** Draws the chart again with the points as they are now. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = MARGIN, top = MARGIN / 2, right = getWidth() - MARGIN / 2, bottom = getHeight() - MARGIN;
		double xMin = renderer.getXAxisMin(), xMax = xMin;
		for (XYSeries series : dataset.getSeries()) {
			for (int i = 0; i < series.getItemCount(); i++) {
				xMax = Math.max(xMax, series.getX(i));
			}
		}
		double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
		double xSpan = xMax > xMin ? xMax - xMin : 1, ySpan = yMax > yMin ? yMax - yMin : 1;

		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(2);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(label(yMax), left - 4, top + 10, paint);
		canvas.drawText(label(yMin), left - 4, bottom, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		int labels = Math.max(1, renderer.getXLabels());
		for (int i = 0; i <= labels; i++) {
			canvas.drawText(label(xMin + xSpan * i / labels), left + (right - left) * i / labels, bottom + 18, paint);
		}
		canvas.save();
		canvas.rotate(-90, 14, (top + bottom) / 2);
		canvas.drawText(renderer.getYTitle(), 14, (top + bottom) / 2, paint);
		canvas.restore();

		for (int s = 0; s < dataset.getSeries().size(); s++) {
			XYSeries series = dataset.getSeries().get(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRenderers().get(s);
			paint.setColor(seriesRenderer.getColor());
			Path line = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top));
				if (i == 0) {
					line.moveTo(x, y);
				} else {
					line.lineTo(x, y);
				}
				if (seriesRenderer.getPointStyle() == PointStyle.DIAMOND) {
					Path diamond = new Path();
					diamond.moveTo(x, y - POINT);
					diamond.lineTo(x + POINT, y);
					diamond.lineTo(x, y + POINT);
					diamond.lineTo(x - POINT, y);
					diamond.close();
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(diamond, paint);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(line, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	private static String label(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
