/*
 * Shows five moon phases for the first daily entry of a loaded profile. It passes that entry's
 * index and full weekday name to SharedWetterDe.profile.getMoonDataAsList. The returned items then
 * fill five image views and five text views by position. Both setImages and the text loop assume
 * the list holds at least five items.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.elletec.wetter.core.util.getDayOfTheWeek
import de.elletec.wetter.databinding.ProfileMoonViewBinding
import de.elletec.wetter.domain.model.profiles.MoonProfileEntity
import de.elletec.wetter.presentation.profile.DataForLocation
import de.elletec.wetter.presentation.profile.ProfileWidgetLocation
import de.elletec.wetter.presentation.util.MappingUtils
import interfaces.MoonData
import java.time.ZonedDateTime
import java.time.format.TextStyle
import timber.log.Timber
import unnamed.SharedWetterDe

/**
 * View which displays the moon timetable of the moon view
 */
class ProfileMoonPhase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = ProfileMoonViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProfileViewDetailData(model: ProfileWidgetLocation) {
        // Only the Data state updates the layout. Every other state just logs a warning, and the
        // views keep whatever they showed before.
        when (val data = model.profileData) {
            is DataForLocation.Data ->{
                (data.profile?.data?.firstOrNull() as? MoonProfileEntity.MoonProfileDailyData)?.let {
                    val moonData =
                        SharedWetterDe.profile.getMoonDataAsList(it.index, getWeekday(it.dateTime))
                    initLayout(moonData)
                }
            }
            else -> {
                Timber.w("Trying to set profile view detail data despite not yet loaded: $model")
            }
        }

    }

    private fun initLayout(items: List<MoonData>) {
        setImages(items)
        val list = listOf(
            binding.textLeft,
            binding.textMiddleLeft,
            binding.textMoonCenter,
            binding.textMiddleRight,
            binding.textRight
        )
        // Each space becomes a line break, so every word gets its own line. Items map to the five
        // text views left to right by index.
        items.forEachIndexed { i, item -> list[i].text = item.text.replace(" ", "\n") }
    }

    private fun setImages(items: List<MoonData>) {
        // The icon name gets an "ic_" prefix and is resolved to a drawable by name through
        // MappingUtils. Items 0 to 4 go to moon1, moon2, moonCenter, moon4 and moon5 in that
        // order.
        binding.moon1.setImageResource(with(MappingUtils) { context.getDrawableResource("ic_" + items[0].icon) })
        binding.moon2.setImageResource(with(MappingUtils) { context.getDrawableResource("ic_" + items[1].icon) })
        binding.moonCenter.setImageResource(with(MappingUtils) { context.getDrawableResource("ic_" + items[2].icon) })
        binding.moon4.setImageResource(with(MappingUtils) { context.getDrawableResource("ic_" + items[3].icon) })
        binding.moon5.setImageResource(with(MappingUtils) { context.getDrawableResource("ic_" + items[4].icon) })
    }

    /**
     * With the default offset of 0, this returns the weekday name of dateTime itself. An offset of
     * 1 would give the next day's name.
     */
    private fun getWeekday(dateTime: ZonedDateTime, dayOffset: Int = 0): String {
        return  dateTime.plusDays(dayOffset.toLong()).getDayOfTheWeek(TextStyle.FULL)
    }
}
