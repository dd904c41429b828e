package common;

/**
 * An object to synchronize on.
 */
public final class Lock {
}
