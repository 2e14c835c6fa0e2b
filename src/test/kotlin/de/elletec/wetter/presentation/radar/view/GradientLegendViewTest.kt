/*
 * Draws radar legends in Robolectric views and reads back the labels and layout weights they
 * produce. A GradientLegendItem draws one LegendRange, with the label row as its second child.
 * GradientLegendView puts one child per range of the chosen RadarType into range_container and
 * replaces them on each setLegend call.
 */
package de.elletec.wetter.presentation.radar.view

import android.app.Application
import android.view.ContextThemeWrapper
import de.elletec.wetter.R
import android.widget.LinearLayout
import android.widget.TextView
import de.elletec.wetter.presentation.radar.model.RadarType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GradientLegendViewTest {

    private fun labelsOf(range: LegendRange): List<String> {
        // Draws the range into a new item, then reads the text of each TextView in the item's
        // second child, the label row.
        val item = GradientLegendItem(RuntimeEnvironment.getApplication()).apply { drawLegendRange(range) }
        val row = item.getChildAt(1) as LinearLayout
        return (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aRangeIsLabelledWithItsLowestAndHighestStop() {
        val rain = generateRadarLegend(RadarType.RAIN).toList().first()
        val sorted = rain.stops.sortedBy { it.at }
        // The stops are passed reversed, so the labels are taken from the lowest and highest at
        // value, not from the first and last stop in the list.
        assertEquals(listOf(sorted.first().value, sorted.last().value), labelsOf(rain.copy(stops = rain.stops.reversed())))
    }

    @Test
    fun aSingleStopRangeShowsOneLabel() {
        val stop = Stop(1f, "1 h", "#FFCC00", null, true)
        // With one stop the range is labelled once, not twice with the same text.
        assertEquals(listOf("1 h"), labelsOf(LegendRange(1f, listOf(stop), 0)))
    }

    @Test
    fun theLegendShowsTheChosenTypesRangesAndReplacesThemOnAChange() {
        // The context is wrapped in the app theme so the view is built with the app's styles.
        val view = GradientLegendView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val container = view.findViewById<LinearLayout>(R.id.range_container)
        view.setLegend(RadarType.WIND)
        // Each range's child takes the range weight as its layout weight; wind's three ranges
        // split 0.6, 0.2 and 0.2, which add up to 1.
        assertEquals(
            listOf(0.6f, 0.2f, 0.2f),
            (0 until container.childCount).map { (container.getChildAt(it).layoutParams as LinearLayout.LayoutParams).weight },
        )
        view.setLegend(RadarType.SUN)
        // Sun has one range, so after the second call the three wind children are gone rather than
        // added to.
        assertEquals(1, container.childCount)
    }
}
