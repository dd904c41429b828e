package input;

/**
 * A pointer on the screen that can be moved.
 */
public class Pointer {
}
