package collections;

/**
 * Marks a collection that must not be changed, even if its type allows it.
 */
public interface ReadOnlyMarker {
}
