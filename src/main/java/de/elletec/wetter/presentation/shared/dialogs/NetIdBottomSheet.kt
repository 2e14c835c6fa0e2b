/*
 * Shows a bottom sheet that places the fragment held in netIdFragment into its content container
 * and calls NetIdService.onCloseClicked when the sheet's view is torn down while still shown.
 * Callers must assign netIdFragment before the view is created, because onViewCreated adds it
 * then. The isShown flag makes sure the close notice is sent at most once per showing.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.symetra.mobile.sdk.api.NetIdService
import de.elletec.wetter.R

class NetIdBottomSheet : BottomSheetDialogFragment() {

    var netIdFragment: Fragment? = null
    private var isShown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isShown = true
        return inflater.inflate(R.layout.net_id_bottom_sheet_content, container, false)
    }

    override fun getTheme(): Int = R.style.Widget_AppTheme_BottomSheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // netIdFragment is a plain field and is not restored, so a recreated sheet dismisses
        // itself rather than show an empty container.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        isShown = true
        netIdFragment?.let {
            childFragmentManager.beginTransaction()
                .add(R.id.bottom_dialog_sdk_content_container_layout, it)
                .commit()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // A close by swipe or back arrives here with isShown still true and is reported. An
        // earlier dismiss has already cleared the flag.
        if (isShown) {
            NetIdService.onCloseClicked()
        }
        isShown = false
        netIdFragment = null
        super.onDestroyView()
    }

    /**
     * isShown is cleared before the explicit onDestroyView call, so a programmatic dismiss never
     * reports onCloseClicked. The isAdded check avoids dismissing a sheet that is not attached.
     */
    override fun dismiss() {
        netIdFragment = null
        isShown = false
        this.onDestroyView()
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }
}
