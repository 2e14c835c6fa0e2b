/*
 * Holds composable lambdas for the onboarding slide show. One is a close icon. The other is a
 * preview that builds a three-slide OnboardingSlideShowConfig and renders
 * OnboardingSlideShowScreen with it. Every click handler in the preview is empty, so it shows
 * layout and text only.
 */
package de.elletec.wetter.presentation.onboarding.slideshow

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import de.elletec.wetter.R

@Suppress("ktlint")
object OnboardingSlideShowScreenLambdas {
    /**
     * The icon has no content description, so accessibility services treat it as decorative. It is
     * tinted with the theme's onPrimary color.
     */
    internal val closeIcon = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_cross),
            tint = MaterialTheme.colors.onPrimary,
            contentDescription = null,
        )
    }
    internal val slideShowPreview = @Composable {
        val slide1 = OnboardingSlideShowConfig.Slide(
            imageResId = R.drawable.widget_onboarding_1,
            title = R.string.widget_onboarding_text_title_slide_1,
            subTitle = R.string.widget_onboarding_text_description_slide_1,
            rightButton = OnboardingSlideShowConfig.Slide.Button(
                text = R.string.global_next,
                icon = Icons.AutoMirrored.Outlined.ArrowForward,
                onClick = { },
            ))
        val slide2 = OnboardingSlideShowConfig.Slide(
            imageResId = R.drawable.widget_onboarding_2,
            title = R.string.widget_onboarding_text_title_slide_2,
            subTitle = R.string.widget_onboarding_text_description_slide_2,
            rightButton = OnboardingSlideShowConfig.Slide.Button(
                text = R.string.global_next,
                icon = Icons.AutoMirrored.Outlined.ArrowForward,
                onClick = { },
            ))
        // Only this last slide sets a leftButton. Its right button leaves out the arrow icon and
        // swaps the next label for the place-widget label. Slides one and two differ only in image
        // and text resources.
        val slide3 = OnboardingSlideShowConfig.Slide(
            imageResId = R.drawable.widget_onboarding_3,
            title = R.string.widget_onboarding_text_title_slide_3,
            subTitle = R.string.widget_onboarding_text_description_slide_3,
            rightButton = OnboardingSlideShowConfig.Slide.Button(
                text = R.string.widget_onboarding_button_place_widget,
                onClick = { },
            ),
            leftButton = OnboardingSlideShowConfig.Slide.Button(
                text = R.string.widget_onboarding_button_no_thanks,
                onClick = { },
            ))
        // The two unnamed lambdas are passed by position after slides, so their roles depend on
        // OnboardingSlideShowConfig's parameter order. Both do nothing here.
        val config = OnboardingSlideShowConfig(
            slides = listOf(
                slide1,
                slide2,
                slide3,
            ),
            { },
            { },
        )
        // The trailing lambda fills the screen's last parameter and is left empty.
        OnboardingSlideShowScreen(config = config) { }
    }
}
