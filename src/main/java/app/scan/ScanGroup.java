/*
 * Holds a match index, its counts and two ResultPoints on one row; equality and hashing use only
 * the index.
 */
package app.scan;

import com.google.zxing.ResultPoint;

public final class ScanGroup {
	private final int index;
	private final int[] counts;
	private final ResultPoint[] points;


	public ScanGroup(int index, int[] counts, int x, int y, int y1) {
		super();
		this.index = index;
		// Stores the caller's array without copying, so later changes to it show through
		// getCounts.
		this.counts = counts;
		float rowY = (float)y1;
		// Both points take y1 as their second coordinate, and x and y give their first
		// coordinates, so the parameter y is a horizontal position here.
		this.points = new ResultPoint[]{  new ResultPoint((float)x, rowY), new ResultPoint((float)y, rowY) };
	}

	public ResultPoint[] getPoints() {
		return this.points;
	}

	public int[] getCounts() {
		return this.counts;
	}

	public int getIndex() {
		return this.index;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ScanGroup)) {
			return false;
		} else {
			ScanGroup group = (ScanGroup)other;
			return this.index == group.index;
		}
	}

	@Override
	public int hashCode() {
		return this.index;
	}
}
