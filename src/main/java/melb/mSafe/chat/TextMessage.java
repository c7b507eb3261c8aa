/*
 * Abstract base entity for chat messages. All subclasses share one table, and a discriminator
 * column records which subclass each row is. A message holds its text, a type, a creation time in
 * epoch milliseconds and a list of replies, which are messages themselves. Persisting a message
 * also persists its replies. The version field gives optimistic locking. The convenience
 * constructors stamp the current time, while the no-argument constructor leaves fields at their
 * defaults for the persistence provider to fill.
 */
package melb.mSafe.chat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Version;

import melb.mSafe.model.MessageType;

/**
 * SINGLE_TABLE puts ServerMessage and UserMessage rows in one table. Subclass-only columns such as
 * the user are null for server rows.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = TextMessage.DISCRIMINATOR_COLUMN)

public abstract class TextMessage implements Serializable {

	private static final long serialVersionUID = -4849661342329956902L;
	/**
	 * Public so the annotation above can refer to the same constant that names the column.
	 */
	public static final String DISCRIMINATOR_COLUMN = "TYPE_OF_MESSAGE";

	@Basic(optional = false)
	@Column(nullable = false)
	private String text;

	@Enumerated(EnumType.STRING)
	private MessageType type;

	/**
	 * The join column places the parent's key on the reply rows, so replies form a tree inside the
	 * same table. CascadeType.PERSIST means new replies are saved together with the parent.
	 */
	@JoinColumn
	@OneToMany(cascade = CascadeType.PERSIST)
	private Collection<TextMessage> replies;

	/**
	 * Stored as a non-null flag. No constructor sets it, so it stays false until setIsParent is
	 * called.
	 */
	@Basic(optional = false)
	@Column(nullable = false)
	private boolean isParent;

	@Id
	@GeneratedValue
	private long id;

	/**
	 * The persistence provider increments this on each update. A stale copy then fails to
	 * overwrite a newer row.
	 */
	@Version
	private long version;

	/**
	 * The database itself rejects negative times through the CHECK clause in the column
	 * definition.
	 */
	@Basic(optional = false)
	@Column(nullable = false, columnDefinition = "BIGINT CHECK (time >= 0)")
	private long time;

	/**
	 * Used by the persistence provider. Here replies stays null and time stays 0 until they are
	 * set or loaded.
	 */
	public TextMessage() {
	}

	public TextMessage(String text, MessageType type) {
		this.text = text;
		this.type = type;
		this.replies = new ArrayList<>();
		// The creation moment is taken at construction, not when the message is persisted.
		this.time = System.currentTimeMillis();
	}

	public TextMessage(String text) {
		this.text = text;
		this.replies = new ArrayList<>();
		// Messages built without a type default to INFORMATION.
		this.type = MessageType.INFORMATION;
		this.time = System.currentTimeMillis();
	}

	/**
	 * Maps a simple class name to a subclass. Only the exact string "ServerMessage" yields
	 * ServerMessage; any other name, including "serverMessage", yields UserMessage. A null name
	 * throws NullPointerException.
	 */
	public static Class<? extends TextMessage> getSubClass(String className) {
		if (className.equals("ServerMessage")) {
			return ServerMessage.class;
		} else {
			return UserMessage.class;
		}
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Takes an int that is widened to the long id, so ids above Integer.MAX_VALUE cannot be set
	 * through it.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getVersion() {
		return this.version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Epoch timestamp as long
	 * 
	 * @return time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Epoch timestamp as long
	 * 
	 * @param time
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public Collection<TextMessage> getReplies() {
		return replies;
	}

	public void setReplies(Collection<TextMessage> replies) {
		this.replies = replies;
	}

	public boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	@Override
	public String toString() {
		// For example, time 0 in a UTC zone prints "00:00:00: text".
		String dateString = new SimpleDateFormat("HH:mm:ss").format(this.time);
		return String.format("%s: %s", dateString, this.text);
	}
	
}
