/*
 * Declares the analytics calls a backend must supply: logging events with Bundle parameters,
 * starting and ending ad-unit exposure, screen and app identifiers, user-property lookups and the
 * current time.
 */
package app.theme;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    /**
     * Counterpart of endAdUnitExposure, keyed by the same ad unit id string.
     */
    void beginAdUnitExposure(String adUnitId);

    void logEvent(String appId, String name, Bundle params);

    void setDefaultEventParameters(Bundle bundle);

    void endAdUnitExposure(String adUnitId);

    String getAppId();

    String getCurrentScreenName();

    int getMaxUserProperties(String appId);

    void clearConditionalUserProperty(String appId, String name, Bundle params);

    List getConditionalUserProperties(String appId, String bundle);

    Map getUserProperties(String appId, String name, boolean includeInternal);

    String getCurrentScreenClass();

    String getGmpAppId();

    long getCurrentTime();
}
