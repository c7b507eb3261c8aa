/*
 * Chat message entity written by a user, stored in the shared message table with an optional user
 * column. Its printed form is "user (HH:mm:ss): text".
 */
package melb.mSafe.chat;

import java.text.SimpleDateFormat;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

import melb.mSafe.model.MessageType;

@Entity
public class UserMessage extends TextMessage {

	private static final long serialVersionUID = -4035741200818372243L;

	/**
	 * Optional, so server rows and anonymous user messages in the same table can leave this column
	 * null.
	 */
	@Basic(optional = true)
	@Column
	private User user;

	public UserMessage() {
		super();
	}

	public UserMessage(String text) {
		super(text);
	}

	public UserMessage(String text, User user) {
		super(text);
		this.user = user;
	}

	public UserMessage(String text, MessageType type) {
		super(text, type);
	}

	public UserMessage(String text, MessageType type, User user) {
		super(text, type);
		this.user = user;
	}

	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		String dateString = new SimpleDateFormat("HH:mm:ss").format(super.getTime());
		// When no user is set, printing stores a new User named "User" in the field. After the
		// first toString, getUser no longer returns null.
		if (this.user == null) {
			this.user = new User("User");
		}
		return String.format("%s (%s): %s", this.user, dateString, super.getText());
	}
}
