package melb.mSafe.model;

/**
 * A way that an edge can be intersected with.
 */
public class Way {
}
