package factory;

/**
 * A plain object that a Supplier creates.
 */
public class Holder {
}
