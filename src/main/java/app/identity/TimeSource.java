/*
 * A clock that reports readiness, maps elapsed nanoseconds to adjusted time, and gives current
 * milliseconds.
 */
package app.identity;

public interface TimeSource {
  boolean isReady();

  long toAdjusted(long elapsedTimeNanos);

  long currentMillis();
}
