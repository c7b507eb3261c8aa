/*
 * Persisted link between two nodes. It is stored only as the two node ids and a type string. The
 * Node objects are transient and must be attached with setPointA and setPointB after loading;
 * until then the getters return null. The type checks compare against exact lowercase strings.
 */
package melb.mSafe.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class Edge implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private long id;

	/**
	 * Not persisted, neither by the entity mapping nor by Java serialization.
	 * RouteGraph.findEdgesFromLayer relies on this being set.
	 */
	@Transient
	private transient Node pointA;

	@Transient
	private transient Node pointB;

	/**
	 * The persisted reference to the first endpoint, kept separately from the transient Node.
	 */
	@Basic(optional = false)
	@Column(nullable = false)
	private int idA;

	@Basic(optional = false)
	@Column(nullable = false)
	private int idB;

	/**
	 * Matched case-sensitively by the is* methods. "Door" counts as none of door, open or wall.
	 */
	@Basic(optional = false)
	@Column(nullable = false)
	private String edgeType;

	public Edge() {

	}

	public Edge(int idA, int idB, String edgeType) {
		this.idA = idA;
		this.idB = idB;
		this.edgeType = edgeType;
	}

	public int getIdA() {
		return idA;
	}

	public void setIdA(int idA) {
		this.idA = idA;
	}

	public int getIdB() {
		return idB;
	}

	public void setIdB(int idB) {
		this.idB = idB;
	}

	public Node getPointA() {
		return pointA;
	}

	public void setPointA(Node pointA) {
		this.pointA = pointA;
	}

	public Node getPointB() {
		return pointB;
	}

	public void setPointB(Node pointB) {
		this.pointB = pointB;
	}

	/**
	 * Throws NullPointerException when edgeType is unset, as it is after the no-argument
	 * constructor.
	 */
	public boolean isDoor() {
		return edgeType.equals("door");
	}

	public boolean isOpen() {
		return edgeType.equals("open");
	}

	public boolean isWall() {
		return edgeType.equals("wall");
	}

	public Edge intersectWith(Way way) {
		return null;
	}

}
