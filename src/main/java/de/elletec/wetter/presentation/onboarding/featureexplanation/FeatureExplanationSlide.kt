/*
 * Describes one onboarding page as drawable and string resource IDs; omitted fields fall back to a
 * default image and the slide-1 texts.
 */
package de.elletec.wetter.presentation.onboarding.featureexplanation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.elletec.wetter.R

data class FeatureExplanationSlide(
    @DrawableRes val imageResId: Int = R.drawable.pushes_unwetter_image,
    @StringRes val title: Int = R.string.widget_onboarding_text_title_slide_1,
    @StringRes val subTitle: Int = R.string.widget_onboarding_text_description_slide_1
)
