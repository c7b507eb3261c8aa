package melb.mSafe.model;

/**
 * Persisted by name in TextMessage, so renaming a constant breaks stored rows.
 */
public enum MessageType {
	WARNING, INFORMATION, SERVER
}
