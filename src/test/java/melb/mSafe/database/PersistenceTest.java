package melb.mSafe.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;

import org.junit.AfterClass;
import org.junit.Before;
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

	private static EntityManagerFactory factory;

	/** Drops BUILDING_HIST too, so the unit's own script must create it again. */
	@BeforeClass
	public static void openUnit() {
		Map<String, String> properties = new HashMap<>();
		properties.put("javax.persistence.schema-generation.database.action", "drop-and-create");
		properties.put("javax.persistence.schema-generation.drop-source", "metadata-then-script");
		properties.put("javax.persistence.schema-generation.drop-script-source", "META-INF/drop-history.sql");
		factory = Persistence.createEntityManagerFactory("mSafe", properties);
	}

	@AfterClass
	public static void closeUnit() {
		factory.close();
	}

	@Before
	public void resetFixtures() {
		DummyData.reset();
	}

	/** Persists the objects in one transaction and closes the EntityManager. */
	private static void persist(Object... objects) {
		EntityManager em = factory.createEntityManager();
		try {
			em.getTransaction().begin();
			for (Object object : objects) {
				em.persist(object);
			}
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

	private static void assertRefused(Class<? extends Throwable> cause, Object object) {
		try {
			persist(object);
			fail("stored");
		} catch (RuntimeException e) {
			assertCause(cause, e);
		}
	}

	private static void assertCause(Class<? extends Throwable> cause, Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (cause.isInstance(t)) {
				return;
			}
		}
		throw new AssertionError("no " + cause.getSimpleName() + " in " + e, e);
	}

	@Test
	public void messagesComeBackAsTheirSubclassesWithReplies() {
		TextMessage parent = DummyData.getReplyMessage();
		persist(parent, DummyData.message_user3);

		EntityManager em = factory.createEntityManager();
		TextMessage loaded = em.find(TextMessage.class, parent.getId());
		assertTrue(loaded instanceof UserMessage);
		assertEquals("Info", loaded.getText());
		List<String> replies = new ArrayList<>();
		for (TextMessage reply : loaded.getReplies()) {
			replies.add(reply.getClass().getSimpleName() + " " + reply.getText());
		}
		Collections.sort(replies);
		assertEquals(Arrays.asList("ServerMessage Server-Reply", "UserMessage User-Reply"), replies);

		UserMessage user3 = (UserMessage) em.find(TextMessage.class, DummyData.message_user3.getId());
		assertEquals("Alex", user3.getUser().toString());
		assertEquals(DummyData.message_user3.getType(), user3.getType());

		List<TextMessage> servers = em
				.createQuery("SELECT m FROM TextMessage m WHERE TYPE(m) = :type", TextMessage.class)
				.setParameter("type", TextMessage.getSubClass("ServerMessage")).getResultList();
		assertFalse(servers.isEmpty());
		for (TextMessage server : servers) {
			assertTrue(server instanceof ServerMessage);
		}
		em.close();
	}

	@Test
	public void resetFixtureIsStoredAgainAsNewRow() {
		persist(DummyData.message_user3);
		long first = DummyData.message_user3.getId();
		DummyData.reset();
		persist(DummyData.message_user3);
		assertNotEquals(first, DummyData.message_user3.getId());
	}

	@Test
	public void staleNegativeTimeAndNullTextAreRefused() {
		UserMessage message = new UserMessage("Original");
		persist(message);
		EntityManager first = factory.createEntityManager();
		TextMessage stale = first.find(TextMessage.class, message.getId());
		first.close();
		EntityManager second = factory.createEntityManager();
		second.getTransaction().begin();
		second.find(TextMessage.class, message.getId()).setText("Newer");
		second.getTransaction().commit();
		second.close();

		stale.setText("Stale");
		EntityManager third = factory.createEntityManager();
		try {
			third.getTransaction().begin();
			third.merge(stale);
			third.getTransaction().commit();
			fail("stale copy merged");
		} catch (RuntimeException e) {
			assertCause(OptimisticLockException.class, e);
		} finally {
			third.close();
		}

		UserMessage negative = new UserMessage("Negative");
		negative.setTime(-1);
		assertRefused(SQLIntegrityConstraintViolationException.class, negative);
		assertRefused(SQLIntegrityConstraintViolationException.class, new UserMessage(null));
	}

	@Test
	public void routeGraphIsStoredWithEdgesNodesAndHistory() {
		RouteGraph graph = new RouteGraph();
		graph.setNodes(Arrays.asList(new Node(1, 0, 0, 0), new Node(2, 0, 0, 10)));
		graph.setEdges(Arrays.asList(new Edge(1, 2, "door"), new Edge(2, 1, "open")));
		persist(graph);

		EntityManager em = factory.createEntityManager();
		RouteGraph loaded = em.find(RouteGraph.class, graph.getId());
		assertEquals(2, loaded.getNodes().size());
		assertEquals(2, loaded.getEdges().size());
		int doors = 0;
		int open = 0;
		for (Edge edge : loaded.getEdges()) {
			doors += edge.isDoor() ? 1 : 0;
			open += edge.isOpen() ? 1 : 0;
		}
		assertEquals(1, doors);
		assertEquals(1, open);
		assertNull(endDate(em, graph.getId()));

		em.getTransaction().begin();
		em.remove(loaded);
		em.getTransaction().commit();
		assertNotNull(endDate(em, graph.getId()));
		em.close();
	}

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
		persist(node, edge, polygon);

		EntityManager em = factory.createEntityManager();
		Polygon loaded = em.find(Polygon.class, polygon.getId());
		assertEquals(Accessible.WHEELCHAIR, loaded.getAccessible());
		assertEquals("ramp", loaded.getAccessability());
		assertEquals(10, loaded.getNodes().get(0).getId());
		assertEquals(10, loaded.getEdges().get(0).getIdA());
		em.close();
	}
}
