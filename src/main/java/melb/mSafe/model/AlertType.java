/*
 * Plain constant set of five alert kinds, with no fields or behaviour.
 */
package melb.mSafe.model;

public enum AlertType {
	BLOCKED, UNBLOCKED, ALERT, INFO, MESSAGE
}
