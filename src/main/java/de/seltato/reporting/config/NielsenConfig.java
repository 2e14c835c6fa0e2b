package de.seltato.reporting.config;

/**
 * Configuration of Nielsen: the app id and the app's name and version it reports.
 */
public class NielsenConfig {

    private final String appId;
    private final String appName;
    private final String appVersion;

    public NielsenConfig(String appId, String appName, String appVersion) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
