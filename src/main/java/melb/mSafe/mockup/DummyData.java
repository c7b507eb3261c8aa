/*
 * Fixed sample users and chat messages held in static fields. Callers share the same instances, so
 * reset returns the messages to unsaved id and version values between uses. getReplyMessage
 * instead builds a new message tree on each call.
 */
package melb.mSafe.mockup;

import java.util.ArrayList;
import java.util.List;

import melb.mSafe.chat.ServerMessage;
import melb.mSafe.chat.TextMessage;
import melb.mSafe.chat.User;
import melb.mSafe.chat.UserMessage;
import melb.mSafe.model.MessageType;

public class DummyData {

	public static User user1 = new User("Alex");

	/**
	 * Static and shared: any change to these objects, such as an id assigned on persist, is seen
	 * by every later caller until reset.
	 */
	public static ServerMessage message_server1 = new ServerMessage("Warning", MessageType.SERVER);
	public static ServerMessage message_server2 = new ServerMessage("Info");

	public static UserMessage message_user1 = new UserMessage("Info");
	public static UserMessage message_user2 = new UserMessage("Warning", MessageType.WARNING);
	/**
	 * Gets its own User instance, separate from user1, even though both are named "Alex".
	 */
	public static UserMessage message_user3 = new UserMessage("Info", MessageType.INFORMATION, new User("Alex"));

	/**
	 * Returns a new user message whose two replies mix subclasses, one user reply and one server
	 * reply. This exercises the single-table inheritance on the replies relation.
	 */
	public static TextMessage getReplyMessage() {
		List<TextMessage> replies = new ArrayList<>();
		UserMessage message_reply = new UserMessage("Info");
		replies.add(new UserMessage("User-Reply"));
		replies.add(new ServerMessage("Server-Reply"));
		message_reply.setReplies(replies);

		return message_reply;
	}

	/**
	 * Sets id and version back to 0, the values a newly built message has. The creation time and
	 * user1 are left untouched.
	 */
	public static void reset() {
		message_server1.setVersion(0);
		message_server1.setId(0);
		message_server2.setVersion(0);
		message_server2.setId(0);
		message_user1.setVersion(0);
		message_user1.setId(0);
		message_user2.setVersion(0);
		message_user2.setId(0);
		message_user3.setVersion(0);
		message_user3.setId(0);
	}

}
