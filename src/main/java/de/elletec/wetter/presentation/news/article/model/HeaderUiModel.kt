/*
 * Turns a domain article into the header shown above its body, copying headline, kicker and
 * publish time as they are. The intro is built only when the article has one, and its media is
 * chosen by the `when` below.
 */
package de.elletec.wetter.presentation.news.article.model

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.ArticleMediaType
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import java.time.ZonedDateTime

data class HeaderUiModel(
	val headline: String = "",
	val kicker: String = "",
	val published: ZonedDateTime? = null,
	val intro: IntroUiModel? = null,
)

fun ArticleEntity.mapToHeaderUiModel(videoUiModel: UiState<ArticleVideoUiModel>?) = HeaderUiModel(
	headline = headline,
	kicker = kicker,
	published = published,
	intro = intro?.let { intro ->
		IntroUiModel(
			headline = intro.headline,
			text = intro.text,
			media = when {
				// Any non-null video state takes priority, whatever it holds, so an intro image is
				// dropped whenever a video state is passed.
				videoUiModel != null -> IntroUiModel.MediaUiModel.VideoUiModel(videoUiModel)
				// Media of another type, or an image without a URL, leaves the intro with no
				// media.
				intro.media?.type == ArticleMediaType.IMAGE && intro.media?.url != null ->
					IntroUiModel.MediaUiModel.ImageUiModel(
						url = intro.media?.url,
						caption = intro.media?.caption,
						credits = intro.media?.credits,
					)

				else -> null
			}
		)
	},
)
