/*
 * Checks that messages, route graphs and polygons come back unchanged through the "mSafe"
 * persistence unit, and that the database refuses a stale copy, a negative time and a null text.
 * Every write goes through transaction, which commits or rolls back and then closes its
 * EntityManager. Reads use a separate EntityManager, so they see what was committed rather than
 * objects still held by the writing context. The schema is dropped and created once for the class,
 * so all tests share the same tables.
 */
package melb.mSafe.database;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import melb.mSafe.chat.ServerMessage;
import melb.mSafe.chat.TextMessage;
import melb.mSafe.chat.UserMessage;
import melb.mSafe.mockup.DummyData;
import melb.mSafe.model.Accessible;
import melb.mSafe.model.Edge;
import melb.mSafe.model.Node;
import melb.mSafe.model.Polygon;
import melb.mSafe.model.RouteGraph;

/**
 * Stores and loads through the mSafe unit, on tables dropped and created for this run.
 */
public class PersistenceTest {

	/**
	 * Created once in openUnit, shared by every test and closed in closeUnit.
	 */
	private static EntityManagerFactory factory;

	/** Drops BUILDING_HIST too, so the unit's own script must create it again. */
	@BeforeClass
	public static void openUnit() {
		Map<String, String> properties = new HashMap<>();
		// These properties apply to this factory only; with metadata-then-script, the tables from
		// the entity mappings are dropped first and then the named script runs.
		properties.put("javax.persistence.schema-generation.database.action", "drop-and-create");
		properties.put("javax.persistence.schema-generation.drop-source", "metadata-then-script");
		properties.put("javax.persistence.schema-generation.drop-script-source", "META-INF/drop-history.sql");
		factory = Persistence.createEntityManagerFactory("mSafe", properties);
	}

	@AfterClass
	public static void closeUnit() {
		factory.close();
	}

	/** Runs the work in one committed transaction of a new EntityManager. */
	private static void transaction(Consumer<EntityManager> work) {
		EntityManager em = factory.createEntityManager();
		try {
			em.getTransaction().begin();
			work.accept(em);
			em.getTransaction().commit();
		} finally {
			// If work or commit throws, the transaction may still be active; it is rolled back
			// here and the exception still reaches the caller.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

	/**
	 * Passes when the RuntimeException or any cause in its chain is an instance of cause; any
	 * other RuntimeException is rethrown, and no exception at all fails the test.
	 */
	private static void assertFailsWith(Class<? extends Throwable> cause, Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			// A database error reaches the test wrapped in persistence exceptions, so the whole
			// cause chain is searched.
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (cause.isInstance(t)) {
					return;
				}
			}
			throw e;
		}
		fail("no " + cause.getSimpleName());
	}

	@Test
	public void messagesComeBackAsStoredAndResetFixturesAreStoredAgain() {
		DummyData.reset();
		TextMessage parent = DummyData.getReplyMessage();
		transaction(em -> {
			// Only the parent and message_user3 are persisted here; the two replies checked below
			// must be reachable from the parent.
			em.persist(parent);
			em.persist(DummyData.message_user3);
		});
		// Read after commit, once the id has been assigned.
		long user3 = DummyData.message_user3.getId();

		EntityManager em = factory.createEntityManager();
		// A new EntityManager, so the subclass and fields come from the stored rows.
		TextMessage loaded = em.find(TextMessage.class, parent.getId());
		assertTrue(loaded instanceof UserMessage);
		assertEquals("Info", loaded.getText());
		assertEquals(2, loaded.getReplies().size());
		for (TextMessage reply : loaded.getReplies()) {
			assertEquals(reply instanceof ServerMessage ? "Server-Reply" : "User-Reply", reply.getText());
		}
		UserMessage alex = (UserMessage) em.find(TextMessage.class, user3);
		assertEquals("Alex", alex.getUser().toString());
		assertEquals(DummyData.message_user3.getType(), alex.getType());
		// TYPE(m) limits the query to the class that getSubClass returns for "ServerMessage"; the
		// loop then checks that every row has exactly that class.
		List<TextMessage> servers = em.createQuery("SELECT m FROM TextMessage m WHERE TYPE(m) = :type",
				TextMessage.class).setParameter("type", TextMessage.getSubClass("ServerMessage")).getResultList();
		assertFalse(servers.isEmpty());
		for (TextMessage server : servers) {
			assertEquals(ServerMessage.class, server.getClass());
		}
		em.close();

		// After reset, message_user3 must be stored as a new row with a different id, not matched
		// to the first one.
		DummyData.reset();
		transaction(e -> e.persist(DummyData.message_user3));
		assertNotEquals(user3, DummyData.message_user3.getId());
	}

	@Test
	public void staleCopyNegativeTimeAndNullTextAreRefused() {
		UserMessage message = new UserMessage("Original");
		transaction(em -> em.persist(message));
		EntityManager em = factory.createEntityManager();
		// stale is detached when its EntityManager closes; the next transaction changes the row,
		// so merging stale's older state must fail with OptimisticLockException.
		TextMessage stale = em.find(TextMessage.class, message.getId());
		em.close();
		transaction(e -> e.find(TextMessage.class, message.getId()).setText("Newer"));
		stale.setText("Stale");
		assertFailsWith(OptimisticLockException.class, () -> transaction(e -> e.merge(stale)));

		UserMessage negative = new UserMessage("Negative");
		// A time of -1 and a null text must each be refused by a database constraint.
		negative.setTime(-1);
		assertFailsWith(SQLIntegrityConstraintViolationException.class,
				() -> transaction(e -> e.persist(negative)));
		assertFailsWith(SQLIntegrityConstraintViolationException.class,
				() -> transaction(e -> e.persist(new UserMessage(null))));
	}

	@Test
	public void routeGraphIsStoredWithEdgesNodesAndHistory() {
		RouteGraph graph = new RouteGraph();
		// Node 2 sits at z 10, and the two edges between the nodes are typed door and open.
		graph.setNodes(Arrays.asList(new Node(1, 0, 0, 0), new Node(2, 0, 0, 10)));
		graph.setEdges(Arrays.asList(new Edge(1, 2, "door"), new Edge(2, 1, "open")));
		transaction(em -> em.persist(graph));

		EntityManager em = factory.createEntityManager();
		RouteGraph loaded = em.find(RouteGraph.class, graph.getId());
		assertEquals(Arrays.asList(1, 2), loaded.getNodes().stream().map(Node::getId).sorted().collect(toList()));
		assertEquals(Arrays.asList("door", "open"), loaded.getEdges().stream()
				.map(edge -> edge.isDoor() ? "door" : edge.isOpen() ? "open" : "other").sorted().collect(toList()));
		// While the graph exists, its BUILDING_HIST row has no END_DATE; removing the graph must
		// set it, though the test itself never writes that table.
		assertNull(endDate(em, graph.getId()));
		em.close();

		transaction(e -> e.remove(e.find(RouteGraph.class, graph.getId())));
		em = factory.createEntityManager();
		assertNotNull(endDate(em, graph.getId()));
		em.close();
	}

	/**
	 * getSingleResult throws unless exactly one row matches, so this also checks that the history
	 * row exists once.
	 */
	private static Object endDate(EntityManager em, long id) {
		return em.createNativeQuery("SELECT END_DATE FROM BUILDING_HIST WHERE ID = ?").setParameter(1, id)
				.getSingleResult();
	}

	@Test
	public void polygonIsStoredWithAccessibleEdgesAndNodes() {
		Node node = new Node(10, 1, 2, 3);
		Edge edge = new Edge(10, 10, "wall");
		Polygon polygon = new Polygon();
		polygon.setAccessible(Accessible.WHEELCHAIR);
		polygon.setAccessability("ramp");
		polygon.setPoints(Arrays.asList(node));
		polygon.setEdges(Arrays.asList(edge));
		// The node and the edge are persisted before the polygon, in the same transaction.
		transaction(em -> {
			em.persist(node);
			em.persist(edge);
			em.persist(polygon);
		});

		EntityManager em = factory.createEntityManager();
		Polygon loaded = em.find(Polygon.class, polygon.getId());
		assertEquals(Accessible.WHEELCHAIR, loaded.getAccessible());
		assertEquals("ramp", loaded.getAccessability());
		assertEquals(10, loaded.getNodes().get(0).getId());
		assertEquals(10, loaded.getEdges().get(0).getIdA());
		em.close();
	}
}
