package support;

/**
 * Lock shared by the resource helpers.
 */
public final class ContextHelper {

    public static final Object lock = new Object();

    private ContextHelper() {
    }
}
