package de.elletec.wetter.presentation.widget.glance.rainforecast

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.DpSize
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils

@Composable
private fun RainChartImage(
    model: GlanceRainForecastWidgetUiModel,
    color: Color,
    size: DpSize,
) {
    val width = size.width.value.toInt().px
    // Dimensions are truncated to whole dp before conversion, and 120.px is subtracted from the
    // height. A widget that is too short leaves a non-positive height, which toBitmap rejects by
    // throwing.
    val height = size.height.value.toInt().px - 120.px

    // The drawable is rasterised at the widget's current size, because Glance shows only bitmap
    // images. A resize needs a new composition to redraw it.
    val bitmap = LocalContext.current.chartRainDrawable(
        model.rainCastList,
        color.toArgb(),
    ).toBitmap(width, height)

    // A null contentDescription makes the chart decorative for accessibility services; the values
    // appear as text instead.
    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxWidth(),
    )
}

@Composable
private fun RainInfoText(
    widgetData: GlanceRainForecastWidgetUiModel,
    foregroundColor: Color,
) {
    val weatherSymbol = MappingUtils.getDrawableResource(
        LocalContext.current,
        MappingUtils.iconMapping(widgetData.icon).img,
    )
    Column(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                provider = ImageProvider(weatherSymbol),
                contentDescription = null,
            )
            Spacer(GlanceModifier.width(dimen.gridSpacing8))
            Text(
                text = widgetData.rainAmount,
                style = TextStyle.Medium.displayS.toGlance(foregroundColor),
            )
        }
        Text(
            text = widgetData.timeline,
            style = TextStyle.Regular.bodyM.toGlance(foregroundColor),
        )
    }
}

@Composable
fun RainChartDebugInfo(widgetData: GlanceRainForecastWidgetUiModel) {
    Column {
        // Shows one red line per entry; an empty list shows nothing.
        widgetData.rainCastList.forEach {
            Text(
                text = it.precipitation.toString(),
                style = TextStyle.Medium.label.toGlance(
                    color = Color.Red,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}
