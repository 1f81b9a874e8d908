package com.renmevo.common.numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleUtilsTest {
	// amounts that differ only by rounding noise count as equal; real differences keep their order
	@Test
	public void compareIgnoresRoundingNoise() {
		assertEquals(0, DoubleUtils.compare(0.1 + 0.2, 0.3));
		assertEquals(-1, DoubleUtils.compare(0.3, 0.31));
		// A middle argument within rounding noise of zero, like 1e-17, counts as zero and yields
		// the third argument.
		assertEquals(0.0, DoubleUtils.selectValue(5.0, 1e-17, 0.0), 0.0);
		assertEquals(7.0, DoubleUtils.selectValue(5.0, 0.0, 7.0), 0.0);
	}
}
