package factory;

/**
 * Creates a new object on each call.
 */
public interface Supplier {
    Object create();
}
