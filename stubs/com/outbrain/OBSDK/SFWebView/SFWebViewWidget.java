// Stand-in for Outbrain's Android SDK (com.outbrain.OBSDK.SFWebView.SFWebViewWidget), which Maven
// Central does not serve. A plain, empty view: no recommendations are served here. The container
// only lends its context; the caller adds the widget to a layout itself.
package com.outbrain.OBSDK.SFWebView;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SFWebViewWidget extends LinearLayout {

    private final String url;
    private final String widgetId;
    private final String installationKey;

    public SFWebViewWidget(ViewGroup container, String url, String widgetId, String installationKey) {
        super(container.getContext());
        this.url = url;
        this.widgetId = widgetId;
        this.installationKey = installationKey;
        setOrientation(VERTICAL);
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getInstallationKey() {
        return installationKey;
    }
}
