package resources;

/** Why a resource did not open. */
public abstract class ResourceError {

    /** The patron gave up opening it. */
    public static final class Cancelled extends ResourceError {
    }

    public static final class NoConnection extends ResourceError {
    }

    /** The server could not give it. */
    public static final class Failed extends ResourceError {
    }
}
