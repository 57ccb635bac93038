package app.game;

import java.text.DecimalFormat;

/**
 * A two-vector.
 */
public abstract class Point2 {

	/**
	 * Never read by any method shown here; the debug blocks check DebugFlags2.DEBUG instead.
	 */
	private static boolean checksEnabled = false;

	/**
	 * Formatter for <code>toString</code> method.
	 */
	static DecimalFormat formatter;
	static {
		// Always prints exactly five fraction digits and an explicit plus sign, so 1.5f prints as
		// "+1.50000".
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(5);
		formatter.setMinimumFractionDigits(5);
		formatter.setPositivePrefix("+");
	}

	/**
	 * Creates a vector from the given start and end points.
	 *
	 * @param start start point.
	 * @param end   end point.
	 */
	public Point2(Point2 start, Point2 end) {
		// Stores end minus start, the vector pointing from start to end: start (1, 2) and end (4,
		// 6) give (3, 4).
		this.setToDifference(start, end);
	}

	/**
	 * Create a new vector of the given (x, y) components.
	 * @param x
	 * @param y
	 */
	public Point2(float x, float y) {
		// set is abstract and runs while the object is still being built, so a subclass's set must
		// not rely on its own field initializers.
		this.set(x, y);
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
	}

	/**
	 * Creates a vector without setting its components.
	 */
	public Point2() {

	}

	/**
	 * Creates a vector from given vector
	 * @param other
	 */
	public Point2(Point2 other) {
		this.set(other);
	}

	/**
	 * Adds another vector to this.
	 *
	 * @param other
	 * @return self.
	 */
	public final Point2 add(Point2 other) {
		// Mutates this vector in place and returns it so calls can be chained; other is only read.
		this.set(this.getX() + other.getX(), this.getY() + other.getY());
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
		return this;
	}

	/**
	 * Adds a scaled vector to this.
	 *
	 * @param scaleFactor
	 * @param other
	 * @return self.
	 */
	public final Point2 addScaled(float scaleFactor, Point2 other) {
		// Example: (1, 1) with scaleFactor 2 and other (3, 0) becomes (7, 1).
		this.set(this.getX() + scaleFactor * other.getX(),
				this.getY() + scaleFactor * other.getY());
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
		return this;
	}

	/**
	 * Subtracts another vector from this.
	 *
	 * @param other
	 * @return
	 */
	public final Point2 subtract(Point2 other) {
		this.set(getX() - other.getX(), this.getY() - other.getY());
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
		return this;
	}

	/**
	 * Scale the components by the given factor.
	 *
	 * @param factor
	 * @return
	 */
	public final Point2 scale(float factor) {
		this.set(this.getX() * factor, this.getY() * factor);
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
		return this;
	}

	/**
	 * Scales the length of this vector.
	 *
	 * @param length new length
	 * @return this vector.
	 */
	public final Point2 setLength(float length) {
		// Normalizes first, so a zero vector throws IllegalStateException here. (3, 4) with length
		// 10 becomes (6, 8); a negative length flips the direction.
		this.normalize();
		this.scale(length);
		return this;
	}

	/**
	 * Sets value to <code>other</code>.
	 *
	 * @param other
	 * @return this vector.
	 */
	public final Point2 set(Point2 other) {
		this.set(other.getX(), other.getY());
		return this;
	}

	/**
	 * Set from start end.
	 *
	 * @param start
	 * @param end
	 * @return this vector.
	 */
	public final Point2 setToDifference(Point2 start, Point2 end) {
		// Same convention as the two-point constructor: end minus start.
		this.set(end.getX() - start.getX(), end.getY() - start.getY());
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
		return this;
	}

	/**
	 * Calculates the length of the vector.
	 *
	 * @return length.
	 */
	public final float length() {
		float x = this.getX();
		float y = this.getY();
		// Computed in float, so (3, 4) gives exactly 5 but large components can overflow to
		// infinity before the square root.
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Calculates the squared distance to another vector.
	 *
	 * @param other Point2, i.e. position vector of another point
	 * @return squared distance to <code>other</code>.
	 */
	public final float distanceSquared(Point2 other) {
		// Skips the square root, which makes it cheaper when only comparing distances.
		float dx = this.getX() - other.getX();
		float dy = this.getY() - other.getY();
		return dx * dx + dy * dy;
	}

	/**
	 * Calculates the distance to the another vector.
	 *
	 * @param other Point2, i.e. position vector of another point
	 * @return distance to <code>other</code>.
	 */
	public final float distance(Point2 other) {
		float dx = this.getX() - other.getX();
		float dy = this.getY() - other.getY();
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Calculates the squared distance to the given coordinates.
	 *
	 * @param x
	 * @param y
	 * @return squared distance to coordinates <code>(x, y)</code>.
	 */
	public final float distanceSquaredTo(float x, float y) {
		float dx = this.getX() - x;
		float dy = this.getY() - y;
		return dx * dx + dy * dy;
	}

	/**
	 * Normalizes the vector to unit length.
	 *
	 * @return original length.
	 */
	public final float normalize() {
		float length = this.length();
		// Only an exact zero length is rejected; very short vectors are still divided through.
		if (length == 0) {
			throw new IllegalStateException("Cannot normalize zero vector");
		}
		this.set(this.getX() / length, this.getY() / length);
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}

		// Returns the length before normalizing: (3, 4) becomes (0.6, 0.8) and 5 is returned.
		return length;
	}

	/**
	 * Returns this so a reset can be chained like the other mutators.
	 */
	public final Point2 zero() {
		this.set(0, 0);
		return this;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the raw float bits to match equals, so 0.0f and -0.0f hash differently.
		result = prime * result + Float.floatToIntBits(this.getX());
		result = prime * result + Float.floatToIntBits(this.getY());
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		Point2 other = (Point2) obj;
		// Compares bit patterns rather than using ==, so NaN equals NaN and +0 differs from -0.
		if (Float.floatToIntBits(this.getX()) != Float
				.floatToIntBits(other.getX()))
			return false;
		if (Float.floatToIntBits(this.getY()) != Float
				.floatToIntBits(other.getY()))
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Vector2 [x=" + formatter.format(this.getX()) + ", y="
				+ formatter.format(this.getY()) + "]";
	}

	/**
	 * Dot product with other.
	 */
	public final float dot(Point2 other) {
		return this.getX() * other.getX() + this.getY() * other.getY();
	}

	/**
	 * @return Angle in radians from the positive x axis
	 */
	public final float angle() {
		return GeometryUtil.angleOfVector(0, 0, this.getX(), this.getY());
	}

	/**
	 * @param other Point2, i.e. position vector of another point
	 * @return Direction of given vector relative to this in radians.
	 */
	public final float angleTo(Point2 other) {
		return GeometryUtil.normalizedAngleDifference(this.getX(), this.getY(),
				other.getX(), other.getY());
	}

	/**
	 * Sets the vector to one specified by polar coordinates, with respect to X axis.
	 *
	 * @param angle  In radians
	 * @param length Length of the vector
	 */
	public final void setPolar(float angle, float length) {
		// Builds a unit vector from cos and sin, then rescales it; angle 0 with length 2 gives (2,
		// 0), and length 0 gives the zero vector.
		this.set((float) Math.cos(angle), (float) Math.sin(angle));
		this.setLength(length);
		if (DebugFlags2.DEBUG) {
			if (Float.isInfinite(this.getX())
					|| Float.isNaN(this.getX())
					|| Float.isInfinite(this.getY())
					|| Float.isNaN(this.getY()))
				;
		}
	}

	/**
	 * Goes through setY, so x is left untouched.
	 */
	public final void translateY(float byY) {
		setY(getY() + byY);
	}

	/**
	 * @return x-component of this vector.
	 */
	public abstract float getX();

	/**
	 * Sets components to <code>(x, y)</code>.
	 *
	 * @param x
	 * @param y
	 * @return self.
	 */
	public abstract Point2 set(float x, float y);

	/**
	 * Sets new y-coordinate for this vector.
	 *
	 * @param y
	 */
	public abstract void setY(float y);

	/**
	 * @return y-component of this vector.
	 */
	public abstract float getY();

}
