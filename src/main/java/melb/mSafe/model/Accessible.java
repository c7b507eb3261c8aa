/*
 * Accessibility categories. Polygon stores one of them in its ACCESSIBLE column.
 */
package melb.mSafe.model;

public enum Accessible {
	PEDESTRIAN, WHEELCHAIR, CAR, NO_CAR, NO_WHEELCHAIR, ALL
}
