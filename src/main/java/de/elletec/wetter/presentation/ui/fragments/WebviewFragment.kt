/*
 * Shows one web page inside a fragment: the imprint, the privacy notice, or, for any other type, a
 * news article with ad banners. onCreate injects dependencies and reads type and url from the
 * navigation arguments. onViewCreated picks the toolbar title and analytics reporting by type,
 * then configures the WebView and loads the url once cookies are set. The inner WebViewClient
 * drives the progress spinner and the error overlay, sharing checkPageError with the reload button
 * handler. It also keeps every intercepted navigation out of the WebView: the privacy center
 * scheme opens the consent manager and other urls go to an external app.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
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
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.databinding.FragmentWebviewBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.emsAdUtil
import de.elletec.wetter.presentation.utils.repeatOnResumedState
import javax.inject.Inject
import kotlinx.coroutines.launch

class WebviewFragment : Fragment(R.layout.fragment_webview){

    private companion object {
        const val SOURCEPOINT_AUTH_ID_KEY = "authId"
        const val COOKIE_MANAGER_DEFAULT_DOMAIN = ".wetter.de"
        const val PROGRESS_DURATION = 1000L
        const val PROGRESS_DELAY = 3000L
        const val TO_DEGREES = 360.0f
        const val PIVOT_X_VALUE = 0.5f
        const val PIVOT_Y_VALUE = 0.5f
    }

    /**
     * Only "IMPRINT" and "PRIVACY_NOTICE" are matched in onViewCreated, so this default and any
     * other value get the news layout with ads.
     */
    private var type: String = "WEBVIEW"
    /**
     * While empty, loadWebView configures the WebView but loads nothing.
     */
    private var url: String = ""
    /**
     * Set by a main-frame error and cleared by a reload tap; while true, onPageFinished leaves the
     * error overlay visible, including when the substituted about:blank page finishes loading.
     */
    private var checkPageError = false
    private val binding by viewBinding(FragmentWebviewBinding::bind)

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil
    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil
    @Inject
    lateinit var adFreeUtil: AppAdFreeUtil
    private val emsAdUtil by emsAdUtil()
    /**
     * Built lazily, so the activity is only looked up when the privacy manager is shown or the
     * helper is disposed.
     */
    private val sourcePointHelper by lazy {
        SourcePointHelper.create {
            requireActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs only when attached, and the cast requires the host to be HomeActivity;
        // the lateinit fields stay unset otherwise.
        if (activity != null)
            (activity as HomeActivity).activityComponent().inject(this)
        arguments.let {
            // requireArguments throws if the fragment was created without an argument bundle.
            val safeArgs = WebviewFragmentArgs.fromBundle(requireArguments())
            type = safeArgs.type
            url = safeArgs.url
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when(type) {
            "IMPRINT" -> {
                binding.webviewToolbarTitle.text = getString(R.string.more_menu_item_imprint)
                lifecycleScope.launch {
                    // Repeats on every resume of the fragment, so the imprint screen is reported
                    // again after each return to this page.
                    repeatOnResumedState {
                        daltaLixReportingUtil.reportImpressumScreen()
                    }
                }
                viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
                    daltaLixReportingUtil.reportImpressumGA4()
                }
            }
            "PRIVACY_NOTICE" -> {
                binding.webviewToolbarTitle.text = getString(R.string.more_menu_item_privacy_notice)
                lifecycleScope.launch {
                    repeatOnResumedState {
                        daltaLixReportingUtil.reportDatenschutzScreen()
                    }
                }
                viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
                    daltaLixReportingUtil.reportDatenschutzGA4()
                }
            }
            else -> {
                // Ads and the news article report are limited to the default branch; the legal
                // pages get neither.
                loadAds()
                daltaLixReportingUtil.reportNewsArticleScreen(comment = null)
                binding.webviewToolbarTitle.text = getString(R.string.title_news)
            }
        }
        loadWebView()
        initToolbar()
    }

    private fun initToolbar() {
        binding.webviewToolbar.run {
            val arrowBackDrawable: Drawable? = ResourcesCompat.getDrawable(this@WebviewFragment.resources, R.drawable.ic_arrow_back, null)
            navigationIcon = arrowBackDrawable

            // Going through the dispatcher lets any registered back callbacks handle the toolbar
            // arrow the same way as the system back button.
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.let {
                    it.onBackPressed()
                }
            }
        }
    }

    private fun loadAds() {
        if(!adFreeUtil.isAppAdFree()) {
            // Both banners use the same placement name and are skipped entirely when the app is
            // ad-free.
            emsAdUtil.createEmsAdViewForContainer(activity, 1, binding.topBanner, "artikel")
            emsAdUtil.createEmsAdViewForContainer(activity, 10, binding.bottomBanner, "artikel")
        }
    }

    private fun loadWebView() {
        binding.externalWebview.setBackgroundColor(Color.TRANSPARENT)
        binding.externalWebview.webViewClient = MyWebViewClient()

        binding.externalWebview.settings.run {
            javaScriptEnabled = true
            // With caching off, every load, including reloads from the error view, fetches from
            // the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        if (url.isNotEmpty()) {
            preLoadingWebViewActions(url)
        }
    }

    private fun preLoadingWebViewActions(urlToLoad: String) {
        //Explicitly allow 3rd party cookies and pass the Sourcepoint auth id as a cookie
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.externalWebview, true)
            // Set before loadUrl so the first request already carries it, e.g. a cookie
            // "authId=<stored id>" for the .wetter.de domain and its subdomains.
            setCookie(COOKIE_MANAGER_DEFAULT_DOMAIN, "$SOURCEPOINT_AUTH_ID_KEY=${preferencesHelper.sourcePointAuthId}")
        }
        binding.externalWebview.loadUrl(urlToLoad)
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Failures of images, scripts or other subresources are ignored; only the main
            // document triggers the error view.
            if (!request.isForMainFrame) return
            // Replaces the WebView's own error page so only the app's overlay is shown.
            view.loadUrl("about:blank")
            showErrorView()
            // The flag is raised here, before about:blank finishes, so the following
            // onPageFinished keeps the overlay up.
            checkPageError = true
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            when (url) {
                "wetterde://privacycenter" -> {
                    // Skips the consent manager and reports when the fragment is no longer
                    // attached.
                    if(context != null) {
                        sourcePointHelper.showSourcePointPrivacyManager()
                        daltaLixReportingUtil.reportPrivacyCenterScreen()
                        daltaLixReportingUtil.reportPrivacyGA4()
                    }
                }
                else -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        // If no app can open the url, the exception is swallowed and the tap has
                        // no effect.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.weatherProgress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hides the spinner on every finish, but hides the error overlay only when no
            // main-frame error is pending.
            binding.weatherProgress.visibility = View.GONE
            if (!checkPageError)
                binding.webviewNoAviableArea.visibility = View.GONE
        }
    }

    private fun showErrorView() {
        binding.webviewNoAviableArea.visibility = View.VISIBLE
        binding.webviewReloadImg.setOnClickListener {
            checkPageError = false
            // Spins the reload icon through a full turn about its centre, one turn per
            // PROGRESS_DURATION, looping until cleared.
            val rotateAnimation = RotateAnimation(0f, TO_DEGREES,
                    Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
                    Animation.RELATIVE_TO_SELF, PIVOT_Y_VALUE).apply {
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                duration = PROGRESS_DURATION
            }

            binding.webviewReloadImg.startAnimation(rotateAnimation)

            // After PROGRESS_DELAY (3000 ms) the spin stops and the fragment's url field is
            // reloaded; the view check avoids touching the binding once the view is gone.
            Handler().postDelayed({
                if (view != null) {
                    binding.webviewReloadImg.clearAnimation()
                    binding.externalWebview.loadUrl(url)
                }
            }, PROGRESS_DELAY)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed with the fragment rather than its view, matching the helper's fragment-wide
        // lazy lifetime.
        sourcePointHelper.dispose()
    }
}
