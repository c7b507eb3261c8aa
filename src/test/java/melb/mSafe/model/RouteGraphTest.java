/*
 * Checks which edges findEdgesFromLayer keeps for a layer height, and that randomNode picks from
 * the node list or returns a placeholder when the list is empty.
 */
package melb.mSafe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RouteGraphTest {

	/**
	 * Sets both endpoint nodes as well as their ids, since the layer test compares endpoint
	 * heights.
	 */
	private static Edge edge(Node a, Node b) {
		Edge edge = new Edge(a.getId(), b.getId(), "open");
		edge.setPointA(a);
		edge.setPointB(b);
		return edge;
	}

	@Test
	public void findEdgesFromLayerKeepsEdgesWithAnEndpointStrictlyWithinFive() {
		Node near = new Node(1, 0f, 0f, 14.9f);
		Node far = new Node(2, 0f, 0f, 30f);
		// With the layer at 10, near (14.9) is within 5 and keeps its edge; 15 and 5 are exactly 5
		// away and drop out, so the bound is strict.
		Node upperBound = new Node(3, 0f, 0f, 15f);
		Node lowerBound = new Node(4, 0f, 0f, 5f);
		Edge kept = edge(far, near);
		RouteGraph graph = new RouteGraph();
		graph.setEdges(Arrays.asList(kept, edge(upperBound, lowerBound)));

		RouteGraph found = graph.findEdgesFromLayer(new Layer(10f));

		assertEquals(Arrays.asList(kept), found.getEdges());
		// The result's nodes are the kept edge's endpoints, A before B.
		assertEquals(Arrays.asList(far, near), found.getNodes());
	}

	@Test
	public void randomNodeReturnsANodeOfTheListOrThePlaceholder() {
		RouteGraph graph = new RouteGraph();
		List<Node> nodes = Arrays.asList(new Node(1, 0f, 0f, 0f), new Node(2, 0f, 0f, 3f));
		graph.setNodes(nodes);
		for (int i = 0; i < 20; i++) {
			assertTrue(nodes.contains(graph.randomNode()));
		}

		graph.setNodes(new ArrayList<Node>());
		Node placeholder = graph.randomNode();
		// An empty node list gives a node with id 0 and z -1.
		assertEquals(0, placeholder.getId());
		assertEquals(-1f, placeholder.getZ(), 0f);
	}
}
