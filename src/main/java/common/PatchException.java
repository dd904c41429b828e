package common;

import java.io.IOException;

/**
 * A patch that can't be applied: its header is not one this code reads.
 */
public class PatchException extends IOException {
    public PatchException(String message) {
        super(message);
    }
}
