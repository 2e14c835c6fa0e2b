package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.model.meta.ModuleConfigStore

/**
 * Each access builds a fresh factory, which holds no state.
 */
var ModuleConfigStore.googleAnalytics: GoogleAnalyticsConfig?
    get() = this.get(GoogleAnalyticsConfigFactory())
    set(value) = this.put(value, GoogleAnalyticsConfigFactory())
