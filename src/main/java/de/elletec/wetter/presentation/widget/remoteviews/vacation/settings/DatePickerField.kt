/*
 * Provides a read-only date field for the countdown settings that opens a Material 3 date picker
 * dialog on tap and reports the chosen day to its caller. The dialog's OK and Cancel labels come
 * from two module-wide composable lambdas. The field text uses a fixed German day-month-year
 * pattern.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.weather_primary
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Declared as var so code in the same module can swap the label composable; the dialog reads it
 * each time its buttons are composed.
 */
internal var cancelButtonContent: @Composable RowScope.() -> Unit =
    { Text(text = stringResource(R.string.global_cancel), color = weather_primary) }

internal var okButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.global_ok),
            color = weather_primary
        )
    }

/**
 * Gives a zero-padded day and month and a four-digit year, separated by dots.
 */
private val datePickerFieldFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)

/**
 * Shows [date] in a read-only field; a tap opens a date picker dialog, and OK passes the picked
 * day to [onDateChanged]. The picker works in UTC days, so the day is converted there and back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerField(date: LocalDate, onDateChanged: (LocalDate) -> Unit) {
    var showDialog by remember { mutableStateOf(false) }
    // With enabled set to false the field takes no focus or typing, so only the clickable modifier
    // reacts to taps. The disabled colors are set so the field does not look greyed out.
    TextField(
        value = date.format(datePickerFieldFormat),
        onValueChange = {},
        readOnly = true,
        enabled = false,
        singleLine = true,
        textStyle = MaterialTheme.typography.body1,
        shape = default,
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            disabledIndicatorColor = Color.Transparent,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showDialog = true },
    )
    if (showDialog) {
        // The picker state lives only while the dialog is shown, so each opening starts from the
        // current date. The state starts at midnight UTC of that day; for example, epoch day 1
        // becomes 86,400,000 ms.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog = false
                        state.selectedDateMillis?.let {
                            // With no selection the dialog just closes without a callback. Reading
                            // the millis back in UTC returns the picked day whatever the device's
                            // time zone is.
                            onDateChanged(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                        }
                    },
                    content = okButtonContent,
                )
            },
            dismissButton = { TextButton(onClick = { showDialog = false }, content = cancelButtonContent) },
        ) {
            DatePicker(state = state)
        }
    }
}
