/*
 * Shows the first daily air-quality entry of a loaded profile as a score out of 5, a description
 * and a disabled progress bar. Calls made before the profile is loaded are logged and ignored. A
 * missing, non-daily or unmapped entry leaves the views unchanged.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.elletec.wetter.databinding.ProfileAirQualityViewBinding
import de.elletec.wetter.domain.model.profiles.AirQualityProfileEntity
import de.elletec.wetter.presentation.profile.DataForLocation
import de.elletec.wetter.presentation.profile.ProfileWidgetLocation

import implementation.mappedEnums.AirQuality

import timber.log.Timber

/**
 * UI component for detail view of profile
 */
class ProfileAirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this view during construction, so the binding exists before any
     * data call.
     */
    private val binding = ProfileAirQualityViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Initializing Air Quality
     */
    fun setProfileViewDetailData(model: ProfileWidgetLocation) {

        // Any state other than DataForLocation.Data, such as loading, stops here without touching
        // the views.
        if (model.profileData !is DataForLocation.Data) {
            Timber.w("Trying to set profile view detail data despite not yet loaded: $model")
            return
        }

        ((model.profileData as DataForLocation.Data).profile?.data?.firstOrNull() as? AirQualityProfileEntity.AirQualityDailyData)?.let { data ->
            AirQuality.forIndex(data.index.toInt())?.let { airQuality ->
                binding.airQualityNumberValue.text = "${airQuality.index}/5"
                binding.airQualityTextValue.text = airQuality.desc
                // Example: index 3 sets progress 3 and the text "3/5". Disabling the bar keeps it
                // from being dragged.
                binding.airQualityBar.progress = airQuality.index
                binding.airQualityBar.isEnabled = false
            }
        }
    }
}
