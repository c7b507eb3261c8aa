package melb.mSafe.chat;

import java.io.Serializable;

/**
 * A chat user, stored serialized in UserMessage's user column. toString gives the name.
 */
public class User implements Serializable {
	/**
	 * Changing this breaks reading users already serialized in stored messages.
	 */
	private static final long serialVersionUID = 2475910438291056571L;

	private String name;

	public User(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
