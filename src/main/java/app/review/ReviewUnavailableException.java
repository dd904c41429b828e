package app.review;

/**
 * The Play Store's review service is missing or could not give a review flow.
 */
public final class ReviewUnavailableException extends Exception {
    public ReviewUnavailableException() {
        super("In-app review is not available");
    }
}
