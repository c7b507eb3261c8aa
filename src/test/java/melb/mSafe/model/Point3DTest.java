/*
 * Checks that "x;y;z" is parsed with a comma as the decimal mark ("1,5" gives 1.5), and that input
 * without three parts leaves every coordinate at 0.
 */
package melb.mSafe.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Point3DTest {

	@Test
	public void parsesThreePartsWithDecimalCommaAndIgnoresOtherStrings() {
		Point3D point = new Point3D("1,5;2;3");
		assertEquals(1.5f, point.x, 0f);
		assertEquals(2f, point.y, 0f);
		assertEquals(3f, point.z, 0f);

		Point3D twoParts = new Point3D("1;2");
		assertEquals(0f, twoParts.x, 0f);
		assertEquals(0f, twoParts.y, 0f);
		assertEquals(0f, twoParts.z, 0f);
	}
}
