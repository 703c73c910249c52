/*
 * Immutable pair of integer coordinates, equal when both coordinates match.
 */
package app.scan;

public class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getY() {
		return this.y;
	}

	public final int getX() {
		return this.x;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof Point)) {
			return false;
		} else {
			Point point = (Point)other;
			return this.x == point.x && this.y == point.y;
		}
	}

	@Override
	public final int hashCode() {
		// XOR keeps equal points equal in hash but makes (1, 2) and (2, 1) collide at 3.
		return this.x ^ this.y;
	}

	@Override
	public final String toString() {
		// Formats as x followed by y in parentheses, so (3, 5) becomes 3(5).
		return this.x + "(" + this.y + ')';
	}
}
