// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.TrackingErrors), which Maven
// Central does not serve. A tracking error carries the failed beacon and can describe itself as JSON.
package com.yospace.admanagement;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingErrors {

    private TrackingErrors() {
    }

    public static class Error {
        private final String event;
        private final String url;
        private final int httpStatus;

        public Error(String event, String url, int httpStatus) {
            this.event = event;
            this.url = url;
            this.httpStatus = httpStatus;
        }

        public String getEvent() {
            return event;
        }

        public String getUrl() {
            return url;
        }

        public int getHttpStatus() {
            return httpStatus;
        }

        public String toJsonString() {
            try {
                return new JSONObject()
                        .put("event", event)
                        .put("url", url)
                        .put("httpStatus", httpStatus)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
