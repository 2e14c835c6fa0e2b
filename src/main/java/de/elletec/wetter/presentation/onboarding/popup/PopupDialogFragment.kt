/*
 * Shows a Compose-rendered popup in a non-cancelable dialog with a transparent window background,
 * wrapping each button callback so the dialog closes after it runs. The config is a plain field
 * read when the content is composed, so setConfig needs to run before the view is created.
 */
package de.elletec.wetter.presentation.onboarding.popup

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import de.elletec.wetter.presentation.theme.WeatherAppTheme

class PopupDialogFragment : DialogFragment() {

    private var popupConfig: PopupConfig = PopupConfig()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty title asks the dialog to dismiss, yet a view is still built and returned
        // because the non-null View return type requires one.
        if (popupConfig.title.isEmpty()) {
            dismiss()
        }
        return showContent()
    }

    fun setConfig(popupConfig: PopupConfig) {
        this.popupConfig = popupConfig
    }

    private fun showContent(): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    Popup(
                        popupConfig = popupConfig.overrideClickListenerWithDismiss(),
                    )
                }
            }
        }
    }

    // Wraps existing click handlers so the dialog is dismissed after they run; absent handlers stay absent.
    private fun PopupConfig.overrideClickListenerWithDismiss(): PopupConfig = this.copy(
        onPrimaryButtonClick = onPrimaryButtonClick?.let { onClick -> { onClick(); dismiss() } },
        onSecondaryButtonClick = onSecondaryButtonClick?.let { onClick -> { onClick(); dismiss() } }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls cover the case where no dialog exists; making it non-cancelable stops
        // back presses and outside taps from closing it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.setCancelable(false)
    }
}
