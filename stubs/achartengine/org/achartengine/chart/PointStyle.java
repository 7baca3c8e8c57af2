/*
 * Small replacement of the org.achartengine chart library, written for this app: only what ItemPage calls.
 */
package org.achartengine.chart;

/** The shape drawn at each point of a series. */
public enum PointStyle {
	DIAMOND
}
