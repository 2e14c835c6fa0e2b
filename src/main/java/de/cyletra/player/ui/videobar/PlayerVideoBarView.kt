/*
 * An overlay panel that shows a vertical list of video items next to the player, driven by the
 * player fragment's video bar view model. Each load shows the panel, sets whether the close button
 * is visible and makes the tab area hide the panel. Only on the first load with a fragment present
 * does it subscribe to the view model's config, loading, error, command and bar-config streams.
 * The bar-config stream creates the item adapter once and then pushes items and a selected index
 * into it, while VOD configs let the custom controls adapter fill the list instead. D-pad up and
 * down keys move the adapter's focus marker one row at a time, and isInitialised and adapter are
 * the state shared between load, the observers and the key handling.
 */
package de.cyletra.player.ui.videobar

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cbc.player.ui.R
import de.cyletra.player.ui.controls.OverlayView
import de.cyletra.player.ui.di.PlayerUiContextAwareKoinComponent
import de.cyletra.player.ui.dialog.PlayerDialogFragment
import de.cyletra.player.ui.extension.observeCatchErrors
import de.cyletra.player.ui.videobar.model.PlayerVideoBarCommand
import de.cyletra.player.ui.videobar.model.VideoBarType
import de.cyletra.vp2gen.model.source.StreamType
import timber.log.Timber

internal class PlayerVideoBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    OverlayView(context, attrs, defStyleAttr), PlayerUiContextAwareKoinComponent {

    /**
     * Guards observer registration so that repeated load calls do not subscribe again. The
     * bar-config observer also reads it to decide whether to build a new adapter.
     */
    private var isInitialised = false
    /**
     * Stays null until the first bar-config data arrives. Until then, key events fall through to
     * the default handling and focusItem does nothing.
     */
    private var adapter: PlayerVideoBarItemAdapter? = null

    /**
     * Because attachToRoot is true, inflate returns the root, so this field refers to this view
     * itself and the layout's children become its children.
     */
    private val overlayViewView: View =
        LayoutInflater.from(context).inflate(R.layout.player_video_bar_layout, this, true)

    override fun getOverlayViewView() = overlayViewView
    override fun getAnimationView(): View =
        overlayViewView.findViewById(R.id.player_video_bar_layout)

    override fun getCloseView() = findViewById<View>(R.id.player_video_bar_close_button)

    private fun getTabArea() =
        overlayViewView.findViewById<View>(R.id.player_video_bar_tab_area)

    /**
     * Looked up lazily on first use, which comes after the constructor has already inflated the
     * layout.
     */
    internal val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.player_video_bar_recycler_view)
    }
    internal val headline by lazy {
        findViewById<AppCompatTextView>(R.id.player_video_bar_headline_text_view)
    }
    private val pullToRefreshLayout by lazy {
        findViewById<SwipeRefreshLayout>(R.id.player_video_bar_pull_to_refresh_layout)
    }
    private val browseFrameLayout by lazy {
        findViewById<BrowseFrameLayout>(R.id.player_video_bar_browse_frame_layout)
    }

    /**
     * While an adapter exists, every up or down event is consumed, including ACTION_UP events and
     * presses at either end of the list, so focus never leaves the list that way. For example,
     * with the focus on row 0, an up press computes -1 and moves nothing but still returns true.
     * All other keys go to the superclass.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        adapter?.let {
            if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val position = it.getFocusedPosition() - 1
                    if (position >= 0) {
                        focusItem(position)
                    }
                }
                return true
            } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val position = it.getFocusedPosition() + 1
                    if (position < it.itemCount) {
                        focusItem(position)
                    }
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Moves focus only if the adapter accepts the new position. A row that is not laid out (off
     * screen) has no view, so the list smooth-scrolls to it instead of requesting focus.
     */
    private fun focusItem(position: Int) {
        adapter?.let {
            if (it.markItemInPositionAsFocused(position)) {
                val view = recyclerView.layoutManager?.findViewByPosition(position)
                if (view == null) {
                    recyclerView.smoothScrollToPosition(position)
                } else {
                    view.requestFocusFromTouch()
                }
            }
        }
    }

    override fun load() {
        super.load()

        show()

        getCloseView().apply {
            val playerFragment = getPlayerFragment()
            val videoBarViewModel = playerFragment?.videoBarViewModel
            // The close button is shown only when both the fragment and its view model exist and
            // the view model does not report a TV device.
            val closeButtonVisible =
                playerFragment != null && videoBarViewModel != null && !videoBarViewModel.isTV()
            visibility = if (closeButtonVisible) VISIBLE else GONE
        }

        getTabArea()
            .apply {
                setOnClickListener {
                    // A tap on the tab area hides the panel only while it is visible. Taps while
                    // hidden are ignored.
                    if (this@PlayerVideoBarView.visibility == VISIBLE) {
                        hide()
                    }
                }
            }

        getPlayerFragment()?.let { playerFragment ->

            if (!isInitialised) {
                // observer config changes
                playerFragment
                    .videoBarViewModel
                    .videoConfigLiveData
                    .observeCatchErrors(playerFragment) { videoConfig ->
                        videoConfig?.let { config ->
                            when (config.type) {
                                // If the list already holds an adapter that is not the item
                                // adapter, only focus is restored. Otherwise the VOD headline is
                                // set and the custom controls adapter is asked to fill the list.
                                StreamType.VOD -> {
                                    if (recyclerView.adapter != null && recyclerView.adapter !is PlayerVideoBarItemAdapter) {
                                        recyclerView.requestFocus()
                                    } else {
                                        headline.text =
                                            playerFragment.resources.getText(R.string.player_video_bar_headline_vod)
                                        // Focus is requested after the next layout pass, so the
                                        // rows added by addVideoBarVodContent exist by then. The
                                        // listener removes itself, so later layouts do not pull
                                        // focus back to the list.
                                        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                                            object :
                                                ViewTreeObserver.OnGlobalLayoutListener {
                                                override fun onGlobalLayout() {
                                                    Timber.d("onLayoutReady")
                                                    recyclerView.requestFocus()
                                                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(
                                                        this
                                                    )
                                                }
                                            })
                                        addVideoBarVodContent()
                                    }
                                }
                                else -> {
                                    // For non-VOD stream types, the view model is refreshed only
                                    // after registration has finished and set isInitialised.
                                    // Emissions handled before that point are ignored.
                                    if (isInitialised) {
                                        if (config.type == StreamType.VOD) {
                                            adapter?.display(items = listOf(), selectedItemIndex = null, type = VideoBarType.DEFAULT)
                                            addVideoBarVodContent()
                                        } else {
                                            playerFragment.videoBarViewModel.refresh()
                                        }
                                    }
                                }
                            }
                        }
                    }

                // The view model's loading state drives the pull-to-refresh spinner directly.
                playerFragment
                    .videoBarViewModel
                    .isLoadingLiveData()
                    .observeCatchErrors(playerFragment) { loading ->
                        pullToRefreshLayout.isRefreshing = loading
                    }

                // A dialog appears only for geo-blocking errors, and only while the fragment has
                // an activity to supply a fragment manager.
                playerFragment
                    .videoBarViewModel
                    .errorLiveData
                    .observeCatchErrors(playerFragment) { error ->
                        playerFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                            when (error) {
                                is PlayerVideoBarError.GeoBLocked -> {
                                    PlayerDialogFragment.newInstance(
                                        playerFragment.getString(R.string.player_error_dialog_geoblocking_title),
                                        playerFragment.getString(R.string.player_error_dialog_geoblocking_description),
                                        playerFragment.getString(R.string.player_error_dialog_button_close)
                                    ).show(fragmentManager)
                                }
                            }
                        }
                    }

                playerFragment
                    .videoBarViewModel
                    .command
                    .observeCatchErrors(playerFragment) { command ->
                        when (command) {
                            is PlayerVideoBarCommand.OpenContent -> {
                                // Clicks on items are forwarded to the custom controls adapter
                                // according to the item's stream type. Stream types other than
                                // live event and live stream, and any other commands, are ignored.
                                val contentType = command.contentType
                                val customControlsUiAdapter =
                                    playerFragment.customControlsUIAdapter
                                when (contentType) {
                                    StreamType.LIVE_EVENT -> {
                                        customControlsUiAdapter?.onVideoBarLiveEventClicked(
                                            command.videoBarItem
                                        )
                                    }
                                    StreamType.LIVE_STREAM -> {
                                        customControlsUiAdapter?.onVideoBarLiveStreamClicked(
                                            command.videoBarItem
                                        )
                                    }
                                    else -> {
                                        // nothing
                                    }
                                }
                            }
                            else -> {}
                        }
                    }

                playerFragment
                    .videoBarViewModel
                    .videoBarConfigLiveData
                    .observeCatchErrors(playerFragment) { resource ->
                        playerFragment.lifecycleScope.launchWhenStarted {
                            // A resource without data, for example while it is loading or after an
                            // error, leaves the list unchanged.
                            resource.data?.let { config ->
                                val videoBar = config.videoBar
                                val videoConfig = config.videoConfig
                                val contentKey = videoConfig.meta.id
                                val station = videoConfig.meta.station
                                headline.text = videoBar.title

                                if (!isInitialised || adapter == null || adapter == null) {

                                    adapter = PlayerVideoBarItemAdapter(
                                        playerFragment.videoBarViewModel,
                                        videoBar.teaserType ?: if (videoConfig.isLiveEvent()) VideoBarType.DEFAULT else VideoBarType.IMAGE
                                    )
                                    recyclerView.adapter = adapter
                                    // A new vertical layout manager is paired with each new
                                    // adapter.
                                    recyclerView.layoutManager = LinearLayoutManager(playerFragment.context)
                                }

                                // Selects the first item whose bokey equals the content id, or
                                // whose station name equals the current non-null station. For
                                // example, with items [A(bokey "x"), B(station "s")], content id
                                // "y" and station "s", the result is 1. No match gives -1, and a
                                // null item list gives null.
                                val currentItemIndex = videoBar.items?.indexOfFirst {
                                    it.bokey == contentKey || (it.station?.name == station && station != null)
                                }

                                // A null item list is shown as an empty list, so the adapter
                                // always receives a non-null list.
                                adapter?.display(
                                    items = videoBar.items ?: listOf(),
                                    selectedItemIndex = currentItemIndex,
                                    type = videoBar.teaserType ?: if (videoConfig.isLiveEvent()) VideoBarType.DEFAULT else VideoBarType.IMAGE
                                )
                            }
                        }
                    }

                // Set only after all five observers are registered.
                isInitialised = true
            }

            // This listener is set again on every load. For VOD content the custom controls
            // adapter refills the list; for everything else the view model reloads the bar.
            pullToRefreshLayout.setOnRefreshListener {
                if (playerFragment.videoBarViewModel.videoConfigLiveData.value?.isVOD() == true) {
                    playerFragment.customControlsUIAdapter?.addVideoBarVodContent(
                        recyclerView
                    )
                } else {
                    playerFragment.videoBarViewModel.refresh()
                }
            }

            browseFrameLayout.setOnFocusSearchListener { focused, _ ->
                // Keep the currently focused view instead of letting the layout search for another one.
                focused
            }
        }
    }

    /**
     * Lets the custom controls adapter fill the video bar with VOD content and stops the refresh indicator.
     */
    private fun addVideoBarVodContent() {
        // If there is no fragment or controls adapter, nothing is added, but the refresh spinner
        // is still stopped.
        getPlayerFragment()?.customControlsUIAdapter?.addVideoBarVodContent(recyclerView)
        pullToRefreshLayout.isRefreshing = false
    }
}
