/*
 * Draws the header row of a weather widget. The left side holds an optional location icon and the
 * location name. The right side holds an optional background-location icon that runs
 * OpenSystemSettingsActionCallback, a settings icon that opens the widget settings activity, and a
 * reload icon that calls onUpdate. Every icon and the text are tinted with the foregroundColor
 * from GlanceBaseWidgetData. The name and the right-hand inner row each take defaultWeight, so
 * they share the remaining width equally after the leading icon.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.widget.glance.GlanceBaseWidgetData
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType

/**
 * Key under which the widget type's value is attached to the background-location click. The
 * receiving callback reads the value back by this same key.
 */
val widgetNameActionKey = ActionParameters.Key<String>("WIDGET_NAME")

@Composable
fun WidgetTopBar(
    modifier: GlanceModifier = GlanceModifier,
    baseWidgetData: GlanceBaseWidgetData,
    widgetType: GlanceWidgetType,
    appWidgetId: Int,
    showBackgroundLocationIcon: Boolean,
    onUpdate: () -> Unit
) {

    // The context is read during composition because building the settings intent below needs it.
    val context = LocalContext.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = dimen.gridSpacing8),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // When locationKey has no cropped icon, both the image and its spacer are skipped, so the
        // name starts at the left edge of the row.
        baseWidgetData.locationKey.iconCropped?.let {
            Image(
                provider = ImageProvider(it),
                contentDescription = null,
                modifier = GlanceModifier.size(15.dp),
                colorFilter = ColorFilter.tint(ColorProvider(baseWidgetData.foregroundColor))
            )
            Spacer(modifier = GlanceModifier.width(dimen.gridSpacing8))
        }

        // maxLines = 1 keeps a long location name on one line inside its weighted half, so the bar
        // does not grow taller.
        Text(
            text = baseWidgetData.locationName,
            modifier = GlanceModifier
                .defaultWeight(),
            style = TextStyle.Regular.bodyM.toGlance(baseWidgetData.foregroundColor),
            maxLines = 1
        )

        // The inner row aligns to End, so the icons stay against the right edge of their weighted
        // half, whatever the name's length.
        Row(
            modifier = GlanceModifier.defaultWeight(),
            horizontalAlignment = Alignment.End,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Tapping this icon runs OpenSystemSettingsActionCallback with widgetType.value under
            // widgetNameActionKey, so the callback can tell which kind of widget sent the click.
            if (showBackgroundLocationIcon) {

                val locationModifier = GlanceModifier
                    .size(15.dp)
                    .clickable(
                        onClick = actionRunCallback<OpenSystemSettingsActionCallback>(
                            actionParametersOf(
                                widgetNameActionKey to widgetType.value
                            )
                        )
                    )

                Image(
                    provider = ImageProvider(R.drawable.location_off_outline),
                    contentDescription = null,
                    modifier = locationModifier,
                    colorFilter = ColorFilter.tint(ColorProvider(baseWidgetData.foregroundColor))
                )

                Spacer(modifier = GlanceModifier.width(dimen.gridSpacing8))
            }

            // The intent is built from this widget's appWidgetId and widgetType, so each widget
            // instance opens the settings for its own id.
            val settingsModifier = GlanceModifier
                .clickable(
                    onClick = actionStartActivity(
                        GlanceWidgetActions.getWidgetSettingsIntent(
                            context,
                            appWidgetId,
                            widgetType
                        )
                    )
                )

            Image(
                provider = ImageProvider(R.drawable.ic_settings),
                contentDescription = null,
                modifier = settingsModifier,
                colorFilter = ColorFilter.tint(ColorProvider(baseWidgetData.foregroundColor))
            )

            Spacer(modifier = GlanceModifier.width(dimen.gridSpacing8))

            // The lambda form of clickable runs onUpdate only when the icon is tapped, not while
            // the row is being composed.
            Image(
                provider = ImageProvider(R.drawable.neu_laden_widget),
                contentDescription = null,
                modifier = GlanceModifier.clickable { onUpdate() },
                colorFilter = ColorFilter.tint(ColorProvider(baseWidgetData.foregroundColor)),
            )

        }
    }
}
