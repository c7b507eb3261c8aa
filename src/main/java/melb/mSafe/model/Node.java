package melb.mSafe.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A point of the route graph. Edges refer to it by its id.
 */
@Entity
public class Node implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the caller, not generated, and edges refer to nodes by it, so it must be unique.
	 */
	@Id
	private int id;

	private float x;

	private float y;

	private float z;

	/**
	 * For JPA only.
	 */
	public Node() {
	}

	public Node(int id, float x, float y, float z) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getId() {
		return id;
	}

	public float getZ() {
		return z;
	}
}
