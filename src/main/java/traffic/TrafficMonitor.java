package traffic;

/**
 * The received-bytes total (TrafficStats.getTotalRxBytes) when the VPN started; MainActivity's
 * traffic check measures from it.
 */
public final class TrafficMonitor {
    public static long trafficBaseline;
}
