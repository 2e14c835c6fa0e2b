/*
 * Forwards FeedbackInfo unchanged to RadarFragment's initFeedbackView.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.data.model.entities.FeedbackInfo

internal fun RadarFragment.onFeedbackInfo(info: FeedbackInfo) {
    initFeedbackView(info)
}
