/*
 * Immutable record of one event: its name, whether it is enabled, and a timestamp fixed at
 * construction.
 */
package app.theme;

public final class EventInfo {

    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public EventInfo(String name, boolean enabled, long timestamp) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
