/*
 * Checks the legend data generateRadarLegend gives for every RadarType: ranges numbered 0, 1, 2
 * and so on in order, weights adding up to 1 within 0.0001, and toPair giving the first and last
 * stop of a list.
 */
package de.elletec.wetter.presentation.radar.view

import de.elletec.wetter.presentation.radar.model.RadarType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RadarLegendTest {

    @Test
    fun legendRangesComeInIndexOrderAndFillTheWidth() {
        RadarType.entries.forEach { type ->
            val ranges = generateRadarLegend(type).toList()
            assertEquals(type.name, ranges.indices.toList(), ranges.map { it.index })
            assertEquals(type.name, 1f, ranges.sumOf { it.weight.toDouble() }.toFloat(), 0.0001f)
        }
        assertEquals(3, generateRadarLegend(RadarType.RAIN).toList().size)
        assertEquals(2, generateRadarLegend(RadarType.WARNING).toList().size)
        // assertSame shows rain and weather share one legend object, not two equal ones.
        assertSame(generateRadarLegend(RadarType.RAIN), generateRadarLegend(RadarType.WEATHER))
    }

    @Test
    fun aSingleStopIsBothEndsOfItsRange() {
        val stop = Stop(0f, "0", "#FFFFFF", null, true)
        // A list of one stop pairs that stop with itself.
        assertEquals(stop to stop, listOf(stop).toPair())
        val sunHours = generateRadarLegend(RadarType.SUN).toList().single().stops
        assertEquals(sunHours.first() to sunHours.last(), sunHours.toPair())
    }
}
