/*
 * Treats tiny doubles as zero: isNearZero is the tolerance test, normalizeNearZero snaps such
 * values to 0.0, and compare and selectValue build on both.
 */
package com.renmevo.common.numeric;

public class DoubleUtils {
	public DoubleUtils() {
	}

	/**
	 * Returns 0 when first and second are both near zero, the normalised second when only first is
	 * near zero, and otherwise the normalised origin. Example: (5, 0, 3) gives 3; (5, 2, 3) gives
	 * 5; (5, 0, 1e-9) gives 0.
	 */
	public static double selectValue(double origin, double first, double second) {
		double value = 0.0d;

		if (isNearZero(second) && isNearZero(first)) {
			value = 0.0d;
		} else if (isNearZero(first)) {
			value = normalizeNearZero(second);
		} else {
			value = normalizeNearZero(origin);
		}

		return value;
	}

	public static int compare(Double first, Double second) {
		int result = 0;

		// Differences within the tolerance count as equal; compare(0.1 + 0.2, 0.3) returns 0,
		// where Double.compare would return 1.
		if (isNearZero(first - second)) {
			result = 0;
		} else {
			result = Double.compare(first, second);
		}

		return result;
	}

	// 在双精度或单精度机器精度范围内视为零
	public static boolean isNearZero(Double value) {
		boolean result = false;

		// The second range contains the first, so in effect any value within ±1.19092896e-07
		// counts as zero: 1e-8 passes, 1e-6 does not.
		if (value >= -2.220446049250313e-16 && value <= 2.220446049250313e-16) {
			result = true;
		} else if (value >= -1.19092896e-07
				&& value <= 1.19092896e-07) {
			result = true;
		}

		return result;
	}

	public static double normalizeNearZero(Double value) {
		double result = 0.0d;

		if (isNearZero(value)) {
			result = 0.0d;
		} else {
			result = value.doubleValue();
		}

		return result;
	}
}
