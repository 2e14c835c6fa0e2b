/*
 * Builds an AlertDialog with one text field, prefilled with preAddedText when that is non-null.
 * Continue hands the entered text to onSubmitAction and Cancel just closes. The properties must be
 * set before the dialog is created.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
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

        // Set up the container layout
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
        }

        // The later setView replaces the earlier one, so the dialog shows the container holding
        // the input.
        builder.setView(container)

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
