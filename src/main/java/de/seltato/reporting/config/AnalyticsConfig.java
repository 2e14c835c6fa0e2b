package de.seltato.reporting.config;

import java.util.Map;
import java.util.TreeMap;

/**
 * Configuration of Google Analytics: the tracker, the signed-in user and the custom dimensions
 * that go with every hit.
 */
public class AnalyticsConfig {

    /**
     * Supplies a custom dimension's value when a hit is built.
     */
    public interface DurableCustomDimension {
        String getValue();
    }

    private final String trackerConfig;
    private final boolean isUnderTest;
    private String userId;
    private final Map<Integer, DurableCustomDimension> durableCustomDimensions = new TreeMap<>();

    /**
     * @param trackerConfig the tracking id of the tracker
     * @param isUnderTest   true to drop every report
     */
    public AnalyticsConfig(String trackerConfig, boolean isUnderTest) {
        this.trackerConfig = trackerConfig;
        this.isUnderTest = isUnderTest;
    }

    public String getTrackerConfig() {
        return trackerConfig;
    }

    public boolean isUnderTest() {
        return isUnderTest;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the dimension at the given position for all following hits, replacing an earlier one.
     */
    public void addDurableCustomDimension(int position, DurableCustomDimension dimension) {
        durableCustomDimensions.put(position, dimension);
    }

    public Map<Integer, DurableCustomDimension> getDurableCustomDimensions() {
        return durableCustomDimensions;
    }
}
