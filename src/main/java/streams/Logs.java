package streams;

import java.util.logging.Logger;

/**
 * The logger of the stream helpers.
 */
public final class Logs {
    public static final Logger logger = Logger.getLogger("streams");
}
