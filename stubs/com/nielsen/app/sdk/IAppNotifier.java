// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.IAppNotifier), which Maven Central does not
// serve. Receives the SDK's events (2000: initialised, 2002: initialisation failed).
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
