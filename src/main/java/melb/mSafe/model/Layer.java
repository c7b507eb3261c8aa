package melb.mSafe.model;

/**
 * A floor of the building at height z, used to pick edges from the route graph.
 */
public class Layer {
	/**
	 * Edges belong to this layer when an endpoint lies strictly within five of z.
	 */
	private float z;

	public Layer(float z) {
		this.z = z;
	}

	public float getZ() {
		return z;
	}
}
