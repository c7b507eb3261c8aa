/*
 * Persisted route graph made of edge and node lists that are saved along with it. History for it
 * is kept through its customizer. randomNode picks a node uniformly. findEdgesFromLayer builds a
 * new unsaved graph holding only the edges with an endpoint near a layer's height. That method
 * works on the edges' transient Node references, so those must be attached before it is called.
 */
package melb.mSafe.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.BatchFetch;
import org.eclipse.persistence.annotations.BatchFetchType;
import org.eclipse.persistence.annotations.Customizer;

import melb.mSafe.database.RouteGraphHistoryCustomizer;

@Entity
@Customizer(RouteGraphHistoryCustomizer.class)
public class RouteGraph implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Height tolerance used by findEdgesFromLayer. A node counts as on a layer when its z is
	 * strictly within 5 units of the layer's z.
	 */
	private static final float epsilon = 5.0f;

	@Id
	@GeneratedValue
	private long id;

	/**
	 * BatchFetch IN loads the edges of several graphs in one query with an IN list, instead of one
	 * query per graph.
	 */
	@OneToMany(cascade = CascadeType.PERSIST)
	@JoinColumn
	@BatchFetch(BatchFetchType.IN)
	private List<Edge> edges;

	@OneToMany(cascade = CascadeType.PERSIST)
	@JoinColumn
	@BatchFetch(BatchFetchType.IN)
	private List<Node> nodes;

	public RouteGraph() {

	}

	public long getId() {
		return id;
	}

	public List<Edge> getEdges() {
		return edges;
	}

	public void setEdges(List<Edge> edges) {
		this.edges = edges;
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}
	
	public Node randomNode() {
		if (nodes != null && !nodes.isEmpty()) {
			// Math.random is below 1, so the index stays below size. With 4 nodes, 0.99 gives 3.
			int number = (int) (Math.random() * nodes.size());
			return nodes.get(number);
		}
		// With no nodes, a new Node with first argument 0 and coordinates -1 is returned instead
		// of null. It is not part of the graph.
		return new Node(0, -1.0f, -1.0f, -1.0f);
	}
	
	public Collection<Node> getCollection() {
		return nodes;
	}
	
	/**
	 * The result is a new graph with its own lists and no id. The edges and nodes in it are the
	 * same objects as in this graph.
	 */
	public RouteGraph findEdgesFromLayer(Layer layer) {
		RouteGraph tempRouteGraph = new RouteGraph();
		tempRouteGraph.edges = new ArrayList<>();
		tempRouteGraph.nodes = new ArrayList<>();
		// Requires a non-null edge list and pointA and pointB set on every edge. Otherwise getZ
		// throws NullPointerException.
		for (Edge edge : edges) {
			Node a = edge.getPointA();
			Node b = edge.getPointB();
			
			// Example with layer z = 10: an endpoint at z 13 qualifies (15 > 10 and 8 < 10), but
			// one at exactly 15 does not, because the bounds are strict. One qualifying endpoint
			// is enough.
			if ((a.getZ() + epsilon > layer.getZ() && a.getZ() - epsilon < layer.getZ())
					|| (b.getZ() + epsilon > layer.getZ() && b.getZ() - epsilon < layer.getZ())) {
				tempRouteGraph.edges.add(edge);
				// Both endpoints are added for each matching edge, even one that is off the layer.
				// A node shared by several matching edges appears once per edge.
				tempRouteGraph.nodes.add(a);
				tempRouteGraph.nodes.add(b);
			}
		}
		return tempRouteGraph;
	}
}
