package melb.mSafe.model;

/**
 * A layer of the 3D building model.
 */
public class Layer3D {
}
