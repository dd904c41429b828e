package streams;

/**
 * The time limit a stream's operations run under. This one sets none: operations wait as long as
 * the underlying stream does.
 */
public class Timeout {
}
