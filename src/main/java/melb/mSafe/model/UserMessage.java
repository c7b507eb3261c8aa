/*
 * User message in the model package that is not persisted. It carries the sender's name as a plain
 * string, and some constructors pass a replyTo number to the parent. It prints as "user
 * (HH:mm:ss): text".
 */
package melb.mSafe.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserMessage extends TextMessage {

	private String user;

	public UserMessage(String text) {
		super(text);
	}

	public UserMessage(String text, String user) {
		super(text);
		this.user = user;
	}

	/**
	 * replyTo goes to the parent constructor. This class keeps no copy of it.
	 */
	public UserMessage(String text, String user, int replyTo) {
		super(text, replyTo);
		this.user = user;
	}

	/**
	 * This constructor sets no user, so user stays null.
	 */
	public UserMessage(String text, Date date, MessageType type, int replyTo) {
		super(text, date, type, replyTo);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		String dateString = new SimpleDateFormat("HH:mm:ss").format(super.getDate());
		// A missing user prints as the word "null", for example "null (12:00:00): hi".
		return String.format("%s (%s): %s", this.user, dateString, super.getText());
	}
}
