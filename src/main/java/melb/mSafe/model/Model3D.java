package melb.mSafe.model;

import java.util.List;

/**
 * This class contains the layers of 3D building model
 */
public class Model3D {
	/**
	 * Public fields with no defaults, so layers is null until assigned.
	 */
	public List<Layer3D> layers;
	public float height, width, length;
}
