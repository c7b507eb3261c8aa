/*
 * Server message in the model package that is not persisted. It builds from a Date and prints
 * "Server(HH:mm:ss): text" from the parent's date.
 */
package melb.mSafe.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerMessage extends TextMessage {

	public ServerMessage(String text, Date date, MessageType type) {
		super(text, date, type);
	}

	public ServerMessage(String text) {
		super(text);
	}

	@Override
	public String toString() {

		String dateString = new SimpleDateFormat("HH:mm:ss").format(super.getDate());
		return String.format("Server(%s): %s", dateString, super.getText());
	}

}
