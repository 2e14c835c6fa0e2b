/*
 * Shows a prompt with one text field, pre-filled from preAddedText, and passes the typed text to
 * onSubmitAction when Continue is pressed. Set title, preAddedText and onSubmitAction before
 * showing the dialog, because onCreateDialog reads them only once while it builds the AlertDialog.
 */
package de.elletec.wetter.presentation.more.debugmenu

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PromptDialogFragment : DialogFragment() {

    var onSubmitAction: ((String) -> Unit)? = null
    var title: String = ""
    var preAddedText: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val input = EditText(requireContext()).apply {
            preAddedText?.let {
                setText(it)
            }
        }
        builder.setTitle(title)
        builder.setView(input)

        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
        }
        builder.setView(layout)

        // If onSubmitAction is null, the typed text is dropped and the dialog still closes.
        builder.setPositiveButton("Continue") { dialog, _ ->
            onSubmitAction?.invoke(input.text.toString())
            dialog.dismiss()
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        return builder.create()
    }
}
