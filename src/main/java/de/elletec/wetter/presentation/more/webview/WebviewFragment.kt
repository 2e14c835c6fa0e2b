/*
 * Shows a web page whose address comes from navigation arguments, with a toolbar title and
 * screen-view report chosen by the type argument. onCreate injects dependencies and reads type and
 * url, then onViewCreated sets the title and reporting, configures the WebView, stores the auth
 * cookie, loads the url and wires the toolbar. MyWebViewClient toggles the progress bar, swaps a
 * failed main-frame load for a blank page plus an error area, and keeps every link out of the
 * WebView: one custom scheme opens the privacy manager, anything else goes to an ACTION_VIEW
 * intent. checkPageError is shared by the error callback, the reload button and onPageFinished, so
 * the error area stays until a reload succeeds.
 */
package de.elletec.wetter.presentation.more.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Lifecycle
import androidx.fragment.app.Fragment

import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.databinding.FragmentWebviewBinding
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.getStatusBarHeight
import de.elletec.wetter.presentation.util.extensions.updateMargins

import javax.inject.Inject

class WebviewFragment : Fragment(R.layout.fragment_webview) {

    private val binding by viewBinding(FragmentWebviewBinding::bind)
    /**
     * Only IMPRINT and PRIVACY_NOTICE change the title and report a screen view; any other value,
     * such as the default WEBVIEW, leaves the layout's title and reports nothing.
     */
    private var type: String = WebviewType.WEBVIEW.name
    private var url: String = ""
    /**
     * True from a main-frame load error until the reload button is tapped; while true,
     * onPageFinished keeps the error area visible.
     */
    private var checkPageError = false
    /**
     * Posts the delayed reload on the UI thread; its pending callbacks are removed in
     * onDestroyView.
     */
    private val reloadHandler = Handler(Looper.getMainLooper())
    /**
     * The activity is passed as a lambda, so it is looked up only when the helper needs it and not
     * while the fragment is being constructed.
     */
    private val sourcePointHelper by lazy { SourcePointHelper.create(parentActivity = { requireActivity() }) }

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var screenViewReporting: ScreenViewReporting

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses the injected reporters and preferences;
        // skipped when no activity is attached.
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
        val safeArgs = WebviewFragmentArgs.fromBundle(requireArguments())
        type = safeArgs.type
        url = safeArgs.url
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (type) {
            WebviewType.IMPRINT.name -> {
                binding.webviewToolbar.title.text = getString(R.string.more_menu_item_imprint)

                viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
                    screenViewReporting.reportImprint()
                }
            }
            WebviewType.PRIVACY_NOTICE.name -> {
                binding.webviewToolbar.title.text = getString(R.string.more_menu_item_privacy_notice)

                viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
                    screenViewReporting.reportDataProtection()
                }
            }
        }

        loadWebView()

        initToolbar()
    }

    private fun initToolbar() {
        binding.webviewToolbar.arrowBack.visibility = View.VISIBLE
        binding.webviewToolbar.arrowBack.setOnClickListener {
            activity?.apply {
                // Sends the arrow through the activity's back dispatcher, so it acts like the
                // system back button.
                onBackPressedDispatcher?.onBackPressed()
            }
        }

        //ToolBar Inset Dispatching
        binding.webviewToolbar.toolbar.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                // Moves the toolbar below the status bar; a height of zero leaves the margins as
                // they are.
                binding.webviewToolbar.toolbar.updateMargins(top = windowInsets.getStatusBarHeight())
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView() {
        binding.externalWebview.setBackgroundColor(Color.TRANSPARENT)
        // Set before any load, so errors and link clicks from the first page already reach this
        // client.
        binding.externalWebview.webViewClient = MyWebViewClient()

        with(binding.externalWebview.settings) {
            javaScriptEnabled = true
            // Pages are never served from cache, so an offline load always ends in the error area.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // An empty url skips the cookie setup and the load, leaving the WebView blank.
        if (url.isNotEmpty()) {
            preLoadingWebViewActions(url)
        }
    }

    private fun preLoadingWebViewActions(urlToLoad: String) {
        //Setup cookies before webview loads url
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.externalWebview, true)
        val domain = COOKIE_MANAGER_DEFAULT_DOMAIN
        val authId = preferencesDataSource.getSourcePointAuthId()
        // Set before loadUrl so the first request already carries it; the cookie reads as the key,
        // "=", then the stored id.
        cookieManager.setCookie(domain, SOURCEPOINT_AUTH_ID_KEY + "=" + authId)
        binding.externalWebview.loadUrl(urlToLoad)
    }

    private fun showErrorView() {
        // The click listener is attached again on each error, replacing the previous one.
        binding.webviewNoAviableArea.visibility = View.VISIBLE
        binding.webviewReloadImg.setOnClickListener {
            // Cleared first, so the next successful page finish can hide the error area.
            checkPageError = false
            val rotation = RotateAnimation(
                0f, TO_DEGREES, Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
                Animation.RELATIVE_TO_SELF,
                PIVOT_Y_VALUE
            )
            rotation.interpolator = LinearInterpolator()
            // -1 spins indefinitely; with 1000 ms per turn and a 3000 ms delay the icon turns
            // three times before clearAnimation stops it and the reload starts.
            rotation.repeatCount = -1
            rotation.duration = PROGRESS_DURATION
            binding.webviewReloadImg.startAnimation(rotation)
            reloadHandler.postDelayed(
                {
                    binding.webviewReloadImg.clearAnimation()
                    binding.externalWebview.loadUrl(url)
                }, PROGRESS_DELAY
            )
        }
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Errors for images, scripts and other subresources are ignored; only a failed page
            // load shows the error area.
            if (request.isForMainFrame) {
                view.loadUrl("about:blank")
                showErrorView()
                // The blank page finishes later, so this flag is already true then and
                // onPageFinished does not hide the error area.
                checkPageError = true
            }
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // if the PrivacyCenter Url is triggered, reopen the PrivacyCenter
            if (url == "wetterde://privacycenter") {
                // The privacy manager opens only while the fragment is attached to a context.
                context?.let {
                    sourcePointHelper.showSourcePointPrivacyManager()
                    screenViewReporting.reportPrivacyCenter()
                }
                return true
            }

            // Returning true below means the WebView never navigates itself; if no app can handle
            // the url, nothing happens.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.webviewProgressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.webviewProgressBar.visibility = View.GONE
            // After an error this leaves the error area visible until the reload button clears the
            // flag.
            if (!checkPageError) {
                binding.webviewNoAviableArea.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending reload so it cannot run against the WebView that is destroyed below.
        reloadHandler.removeCallbacksAndMessages(null)
        with(binding.externalWebview) {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            removeAllViews()
            destroy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The helper lives with the fragment rather than its view, so it is released here and not
        // in onDestroyView.
        sourcePointHelper.dispose()
    }

    private companion object {
        const val COOKIE_MANAGER_DEFAULT_DOMAIN = ".wetter.de"
        const val SOURCEPOINT_AUTH_ID_KEY = "authId"
        /**
         * Time the reload icon spins before the page is loaded again, in milliseconds.
         */
        const val PROGRESS_DELAY = 3000L
        const val PROGRESS_DURATION = 1000L
        const val TO_DEGREES = 360f
        const val PIVOT_X_VALUE = 0.5f
        const val PIVOT_Y_VALUE = 0.5f
    }
}
