package de.elletec.wetter.presentation.onboarding.featureexplanation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.elletec.wetter.R

/**
 * The composable lambdas are object properties, so each is created once rather than on every
 * recomposition. sliderPreview leaves onCloseButtonClick at its null default, while its primary and
 * secondary handlers are empty lambdas rather than null.
 */
object ComposableSingletonsFeatureExplanationSliderKt {
  /** Black close icon. */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_close_cross),
        contentDescription = null, tint = Color.Black)
  }

  /** Slider with the three widget onboarding slides and no-op button handlers. */
  internal val sliderPreview: @Composable () -> Unit = {
    FeatureExplanationSlider(FeatureExplanationConfig(
        slides = listOf<FeatureExplanationSlide>(
         FeatureExplanationSlide(
        R.drawable.widget_onboarding_1,
        R.string.widget_onboarding_text_title_slide_1,
        R.string.widget_onboarding_text_description_slide_1
      ),  FeatureExplanationSlide(
        R.drawable.widget_onboarding_2,
        R.string.widget_onboarding_text_title_slide_2,
        R.string.widget_onboarding_text_description_slide_2
      ),  FeatureExplanationSlide(
        R.drawable.widget_onboarding_3,
        R.string.widget_onboarding_text_title_slide_3,
        R.string.widget_onboarding_text_description_slide_3
      )),
        onPrimaryButtonClick = {}, onSecondaryButtonClick = {}
        )
    )
  }
}
