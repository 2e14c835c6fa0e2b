// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.AnalyticEventObserver), which
// Maven Central does not serve. The ad and session events the project's observer handles.
package com.yospace.admanagement;

public interface AnalyticEventObserver {

    enum SessionError {
        TIMEOUT,
        UNREACHABLE,
        MALFORMED
    }

    void onAdvertBreakStart(AdBreak adBreak, Session session);

    void onAdvertBreakEnd(Session session);

    void onAdvertStart(Advert advert, Session session);

    void onAdvertEnd(Session session);

    void onSessionError(SessionError error, Session session);

    void onTrackingError(TrackingErrors.Error error, Session session);

    void onTrackingEvent(String type, Session session);

    void onEarlyReturn(AdBreak adBreak, Session session);

    void onAnalyticUpdate(Session session);
}
