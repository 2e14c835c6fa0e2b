/*
 * Hosts the Compose Popup in a dialog that can't be cancelled and has a transparent window
 * background. The caller must set popupConfig before the dialog is shown, because the content
 * reads it when the view is created. Each button callback is wrapped so that running it also
 * closes the dialog.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.bugsnag.android.Bugsnag
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.Popup
import de.elletec.wetter.presentation.ui.composables.PopupConfig
import de.elletec.wetter.presentation.theme.WeatherAppTheme

class PopupDialogFragment : DialogFragment() {
    var popupConfig: PopupConfig = PopupConfig()
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {        
        // An empty title counts as a missing config. It is reported and dismiss() is called, but a
        // view is still built and returned because onCreateView must return one.
        if (popupConfig.title.isEmpty()) {
            Bugsnag.notify(Throwable("PopupDialogFragment recomposition with empty config"))
            dismiss()    
        }
        return showContent()
    }

    private fun showContent():View {
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    Popup(overrideClickListenerWithDismiss(popupConfig))
                }
            }
        }
    }

    private fun overrideClickListenerWithDismiss(popupConfig: PopupConfig): PopupConfig {
        // copy keeps every other field. For example, with only the primary callback set, the
        // primary runs the original and then dismisses, and the secondary stays null.
        return popupConfig.copy(
            onPrimaryButtonClick = popupConfig.onPrimaryButtonClick?.let{
                return@let {
                    it.invoke()
                    dismiss()
                }},
            onSecondaryButtonClick = popupConfig.onSecondaryButtonClick?.let {
                return@let {
                    it.invoke()
                    dismiss()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the dialog window's default background with the transparent drawable.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.transparent_background)
        // Set on the dialog itself, so only the wrapped button callbacks close it.
        dialog?.setCancelable(false)
    }

}
