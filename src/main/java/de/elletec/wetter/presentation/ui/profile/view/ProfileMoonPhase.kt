/*
 * Shows a row of five moon phase icons with captions for a profile location.
 * setProfileViewDetailData takes the first attribute entry of loaded data. If it is a garden
 * profile, it works out that entry's German weekday in the location's time zone and asks the
 * shared profile module for the moon data list. initLayout then sets the five icons and spreads
 * each caption over a top and a bottom text view. If the data is not loaded yet, a warning is
 * logged and nothing changes.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import de.elletec.wetter.data.model.entities.GardenProfileWrapper
import de.elletec.wetter.data.model.entities.IProfileAttributesWithDate
import de.elletec.wetter.databinding.ProfileMoonViewBinding
import de.elletec.wetter.presentation.ui.profile.viewmodel.DataForLocation
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileWidgetLocation
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import interfaces.MoonData
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import timber.log.Timber
import unnamed.SharedWetterDe

class ProfileMoonPhase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ProfileMoonViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProfileViewDetailData(model: ProfileWidgetLocation) {
        when (model.data) {
            is DataForLocation.Data -> {
                // Every attribute must implement IProfileAttributesWithDate, or this cast throws.
                val data = model.data.data.map { it.attributes as IProfileAttributesWithDate }
                // Only the first entry is used; an empty list gives null here, so nothing is
                // drawn.
                if (data.firstOrNull() is GardenProfileWrapper.GardenProfile.Attributes) {
                    (data.first() as GardenProfileWrapper.GardenProfile.Attributes).let {
                        initLayout(
                            SharedWetterDe.profile.getMoonDataAsList(
                                it.moonPhase,
                                getWeekday(it.dateTime, model.timeZone)
                            )
                        )
                    }
                }
            }

            else -> Timber.w("Trying to set profile view detail data despite not yet loaded: $model")
        }
    }

    private fun initLayout(moonDataList: List<MoonData>) {
        setImages(moonDataList)

        // Top and bottom text view per moon position; the center moon has no top text
        val data = listOf(
            binding.textLeftTop to binding.textLeftBottom,
            binding.textMiddleLeftTop to binding.textMiddleLeftBottom,
            null to binding.textMoonCenter,
            binding.textMiddleRightTop to binding.textMiddleRightBottom,
            binding.textRightTop to binding.textRightBottom,
        )

        // Index i selects the text view pair, so the list must hold exactly five entries; a sixth
        // would run past the pairs.
        moonDataList.forEachIndexed { i, moonData ->
            setText(data[i].first, data[i].second, moonData)
        }
    }

    private fun setText(topTextView: TextView?, bottomTextView: TextView, moonData: MoonData) {
        // Splits on single spaces: "A B" puts A on top and B below, any third word is dropped, and
        // a single word hides the top view. The centre moon has no top view, so a two-word centre
        // caption shows only its second word.
        val splitData = moonData.text.split(" ")
        if (splitData.size > 1) {
            topTextView?.visibility = VISIBLE
            topTextView?.text = splitData.first()
            bottomTextView.text = splitData[1]
        } else {
            topTextView?.visibility = GONE
            bottomTextView.text = splitData.first()
        }
    }

    /**
     * Drawables are found by the name "ic_" plus the icon, with indices 0 to 4 matching the
     * left-to-right order of the images, centre at index 2.
     */
    private fun setImages(moonDataList: List<MoonData>) {
        binding.moon1.setImageResource(getDrawableResource(context, "ic_${moonDataList[0].icon}"))
        binding.moon2.setImageResource(getDrawableResource(context, "ic_${moonDataList[1].icon}"))
        binding.moonCenter.setImageResource(
            getDrawableResource(
                context,
                "ic_${moonDataList[2].icon}"
            )
        )
        binding.moon4.setImageResource(getDrawableResource(context, "ic_${moonDataList[3].icon}"))
        binding.moon5.setImageResource(getDrawableResource(context, "ic_${moonDataList[4].icon}"))
    }

    /**
     * The call above passes no i, so this gives the weekday of the entry's own date; i shifts it
     * by whole days, giving for example "Montag" in full German form.
     */
    private fun getWeekday(dateTime: String, timeZone: ZoneId, i: Int = 0): String =
        zonedDateTimeFromApi(dateTime, timeZone)
            .plusDays(i.toLong())
            .dayOfWeek
            .getDisplayName(
                TextStyle.FULL,
                Locale.GERMANY
            )
}
