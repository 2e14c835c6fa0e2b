/*
 * Holds an article's intro block, whose optional media is one of two sealed cases: an image with
 * nullable URL, caption and credits, or a video kept inside its UI state.
 */
package de.elletec.wetter.presentation.news.article.model

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel

data class IntroUiModel(
	val headline: String = "",
	val text: String = "",
	val media: MediaUiModel? = null,
) {
	/**
	 * Being sealed, a `when` over media can cover both cases exhaustively without an else branch.
	 */
	sealed class MediaUiModel {
		data class ImageUiModel(
			val url: String? = null,
			val caption: String? = null,
			val credits: String? = null,
		) : MediaUiModel()

		data class VideoUiModel(
			val video: UiState<ArticleVideoUiModel>,
		) : MediaUiModel()
	}
}
