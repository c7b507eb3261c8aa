/*
 * Checks the one-line chat text that toString builds for a user message with a user, one without
 * and a server message, at a fixed time so the clock part is the same on every machine; the
 * default time zone is switched to UTC before each test and restored after it.
 */
package melb.mSafe.chat;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import melb.mSafe.model.MessageType;

/**
 * The chat lines that toString prints, at 12:00:00 UTC whatever the machine's time zone.
 */
public class MessageLineTest {
	/**
	 * Twelve hours after the epoch in milliseconds, which prints as 12:00:00 once the zone is UTC.
	 */
	private static final long NOON = 12 * 60 * 60 * 1000L;

	private TimeZone machineZone;

	@Before
	public void useUtc() {
		// setDefault changes the zone for the whole JVM, so the old one is kept here and put back
		// after each test.
		machineZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(machineZone);
	}

	@Test
	public void printsUserPlaceholderAndServerLines() {
		TextMessage withUser = new UserMessage("Info", MessageType.INFORMATION, new User("Alex"));
		TextMessage withoutUser = new UserMessage("Warning", MessageType.WARNING);
		TextMessage server = new ServerMessage("Evacuate");
		withUser.setTime(NOON);
		withoutUser.setTime(NOON);
		server.setTime(NOON);

		assertEquals("Alex (12:00:00): Info", withUser.toString());
		// With no user the name part reads "User"; server lines put no space before the time.
		assertEquals("User (12:00:00): Warning", withoutUser.toString());
		assertEquals("Server(12:00:00): Evacuate", server.toString());
	}
}
