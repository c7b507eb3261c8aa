/*
 * Checks that isDoor, isOpen and isWall follow the type string passed to Edge, and that another
 * type such as "stairs" is neither a door nor open.
 */
package melb.mSafe.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EdgeTest {

	@Test
	public void edgeTypeTellsDoorOpenAndWall() {
		Edge door = new Edge(1, 2, "door");
		Edge open = new Edge(1, 2, "open");
		Edge wall = new Edge(1, 2, "wall");
		Edge stairs = new Edge(1, 2, "stairs");

		assertTrue(door.isDoor());
		assertFalse(door.isOpen());
		assertTrue(open.isOpen());
		assertFalse(open.isDoor());
		assertFalse(stairs.isDoor());
		assertFalse(stairs.isOpen());
		assertTrue(wall.isWall());
		assertFalse(door.isWall());
	}
}
