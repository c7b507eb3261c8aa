/*
 * Entity describing an area by its edges and nodes, along with an accessibility category and a
 * separate free-text accessibility string. The class is plain data: getters and setters with no
 * checks.
 */
package melb.mSafe.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Polygon implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private long id;

	private List<Edge> edges;

	private List<Node> nodes;

	/**
	 * The quoted name makes the database treat ACCESSIBLE as a delimited identifier, matched
	 * exactly rather than parsed as a keyword.
	 */
	@Column(name = "\"ACCESSIBLE\"")
	private Accessible accessible;

	/**
	 * Independent of the accessible enum. Setting one does not update the other.
	 */
	private String accessability;

	public long getId() {
		return id;
	}

	public List<Node> getNodes() {
		return nodes;
	}

	/**
	 * Replaces the node list, which is read back through getNodes.
	 */
	public void setPoints(List<Node> nodes) {
		this.nodes = nodes;
	}

	public String getAccessability() {
		return accessability;
	}

	public List<Edge> getEdges() {
		return edges;
	}

	public void setEdges(List<Edge> edges) {
		this.edges = edges;
	}

	public Accessible getAccessible() {
		return accessible;
	}

	public void setAccessible(Accessible accessible) {
		this.accessible = accessible;
	}

	public void setAccessability(String accessability) {
		this.accessability = accessability;
	}
}
