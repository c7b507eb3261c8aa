/*
 * Chat message entity for text sent by the server. It keeps every field of the shared message
 * table and only changes printing to "Server(HH:mm:ss): text".
 */
package melb.mSafe.chat;

import java.text.SimpleDateFormat;

import javax.persistence.Entity;

import melb.mSafe.model.MessageType;

@Entity
public class ServerMessage extends TextMessage {
	private static final long serialVersionUID = -1261734164152539179L;

	public ServerMessage() {
		super();
	}

	public ServerMessage(String text, MessageType type) {
		super(text, type);
	}

	public ServerMessage(String text) {
		super(text);
	}

	@Override
	public String toString() {

		// The epoch milliseconds are formatted in the JVM default time zone. The same stored time
		// can therefore print different hours on differently configured machines.
		String dateString = new SimpleDateFormat("HH:mm:ss").format(super.getTime());
		return String.format("Server(%s): %s", dateString, super.getText());
	}
}
