/*
 * Hosts one web page in a CustomWebView that is built at runtime, connects native features to it
 * and records how long loading takes. initView reads the URL from the fragment arguments. initWeb
 * then configures the web view with its settings, three JavaScript bridges, a download listener
 * and a resource interceptor chain, and either loads the URL at once or waits for a pending cache
 * task. The web view client and chrome client write page start, finish, error and title events
 * into shared fields (pageError, title, loadTimes), and reportPageFinished turns these into
 * log-view parameters. Login changes and network reconnection trigger reloads, and bridge calls
 * from page script are moved onto the UI thread before they touch views.
 */
package com.transsion.web.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.example.downloadapi.IDownloadApiProvider
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import toast.ToastFacade
import com.transsion.athena.jsbridge.AthenaJsInterface
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.fissionapi.IFissionProvider
import com.transsion.web.api.WebJavascriptInterface
import com.transsion.web.api.WebJavascriptNavigator
import com.transsion.web.loader.cache.CacheUtil
import com.transsion.web.loader.cache.WebViewCacheTask
import com.transsion.web.share.WebShareUtil
import com.transsion.web.widget.CustomWebView
import com.galviza.loginapi.ILoginApi
import com.galviza.loginapi.bean.UserInfo
import databinding.WebFragmentBinding
import interceptor.WebResourceInterceptor
import interceptor.WebResourceInterceptorChain
import kotlinx.coroutines.launch
import logging.Logger2
import monitor.WebLoadMonitor
import user.listener.UserListener
import extensions.hide
import extensions.show
import app.webcache.WebViewFileCacheLoader
import app.webcache.WebViewGlideLoader

/**
 * Registered as a user listener in initData and as a network listener in initView. These
 * registrations are undone in onDestroyView and onDestroy respectively.
 */
class WebFragment : BaseFragment<WebFragmentBinding>(), UserListener, NetworkStateListener {
    /**
     * Web content container from the binding; it is hidden on each page start.
     */
    private var rootContainer: ViewGroup? = null
    private var webView: CustomWebView? = null
    /**
     * Copy of the KEY_URL argument, filled by updateTitleFromUrl. It is the start URL used for the
     * first load, the cache interceptor, downloads, the sniffer page and the invite host check,
     * and in-page navigation does not change it.
     */
    private var url: String? = null
    /**
     * Built in initWeb only when url is non-null; while it is null, every request goes to the
     * default WebView handling.
     */
    private var resourceInterceptor: WebResourceInterceptorChain? = null
    private var shareUtil: WebShareUtil? = null
    /**
     * Set after a main-frame load error and reset on each page start. It suppresses
     * reportPageFinished and allows a network reconnect to reload the page.
     */
    private var pageError = false
    /**
     * Starts as the last segment of the start URL and is then replaced by each title the page
     * reports. It is also passed to startDownload.
     */
    private var title = ""

    /**
     * Resolved eagerly when the fragment is constructed. It is null when no login implementation
     * is routed, and then user updates never reach this fragment.
     */
    private val loginApi = ARouter.getInstance().navigation(ILoginApi::class.java) as ILoginApi?

    private val iDownloadApiProvider: IDownloadApiProvider? by lazy {
        // Resolved on the first download or sniffer click; if it is null, both actions silently do
        // nothing.
        ARouter.getInstance().navigation(IDownloadApiProvider::class.java) as IDownloadApiProvider?
    }

    private val fissionProvider: IFissionProvider? by lazy {
        ARouter.getInstance().navigation(IFissionProvider::class.java) as IFissionProvider?
    }

    /**
     * Fetches the page again after the account changes.
     */
    override fun onUserUpdated(user: UserInfo) {
        super.onUserUpdated(user)
        webView?.reload()
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    private fun updateTitleFromUrl() {
        url = getUrl()
        val ss = RegexUtils.getSplits(url, "\\/")
        if (ss != null && ss.isNotEmpty()) {
            title = ss[ss.size - 1]
            mViewBinding?.titleView?.text = title
        }
    }

    private fun onDownloadStart(
        downloadUrl: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // In load-url-only mode downloads are ignored. Otherwise the download URL, current title,
        // content length and start URL go to the download provider, and requireActivity needs the
        // fragment to be attached.
        if (isLoadUrlOnly()) {
            return
        }
        iDownloadApiProvider?.startDownload(
            requireActivity(), "web_load", downloadUrl, title, contentLength,
            url ?: "",
        )
    }

    /**
     * Never null, because a missing argument gives an empty string.
     */
    private fun getUrl() = arguments?.getString(KEY_URL) ?: ""

    private fun initWeb(view: View) {
        val context = view.context
        // Created in code and inserted at index 0 of the container, so it is drawn beneath that
        // container's other children.
        val webView = CustomWebView(context).also {
            mViewBinding?.container?.addView(
                it,
                0,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.savePassword = false
        // Chosen once at setup: when offline, any cached copy is preferred; when online, normal
        // HTTP caching applies. A later reconnect does not change this setting.
        settings.cacheMode =
            if (!NetworkInfoUtil.isNetworkConnected(context)) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.textZoom = 100
        settings.databaseEnabled = true
        settings.loadsImagesAutomatically = true
        settings.setSupportMultipleWindows(false)
        settings.blockNetworkImage = false
        // The view itself may load local files, but scripts running from file URLs may not read
        // other files or other origins.
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = false
        settings.useWideViewPort = false
        settings.domStorageEnabled = true
        settings.setNeedInitialFocus(true)
        settings.defaultTextEncodingName = "utf-8"
        settings.defaultFontSize = 16
        settings.minimumFontSize = 12
        settings.setGeolocationEnabled(true)

        // Exposed to page script as window.AthenaNative. track runs on a WebView background
        // thread, so the log line is posted to trackView to run on the UI thread, and nothing is
        // logged once the binding is gone.
        webView.addJavascriptInterface(object : AthenaJsInterface(context) {
            @JavascriptInterface
            override fun track(messageId: Int, eventName: String?, data: String?) {
                super.track(messageId, eventName, data)
                mViewBinding?.trackView?.post {
                    Logger2.log(
                        TAG,
                        "mUrl:" + webView.url + " track  target:" + this@WebFragment.url + "  eventName:" + eventName,
                        true
                    )
                }
            }
        }, "AthenaNative")
        // Exposed as window.WebViewJavascriptBridge. Each override first calls the base method and
        // then switches to the UI thread through the activity; if the fragment is detached, the
        // activity is null and the UI action is dropped.
        webView.addJavascriptInterface(
            object : WebJavascriptInterface(webView) {
                // Does nothing until initView has created shareUtil, which happens after initWeb
                // returns.
                private fun showShareSheet(data: String, callbackId: String) {
                    if (shareUtil != null) {
                        shareUtil?.fissionInviteShare(
                            data,
                            callbackId,
                            childFragmentManager
                        )
                    }
                }

                private fun closeActivity() {
                    activity?.finish()
                }

                private fun showToast(data: String) {
                    ToastFacade.show(data)
                }

                // Steps back in web history when possible and otherwise closes the host activity;
                // without a web view nothing happens.
                private fun goBackOrFinish() {
                    val webView = this@WebFragment.webView
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            activity?.finish()
                        }
                    }
                }

                private fun h5Share(data: String, callbackId: String) {
                    shareUtil?.h5ShareNative(data, callbackId)
                }

                private fun nativeShareDialog(data: String, callbackId: String) {
                    shareUtil?.nativeShare(
                        data,
                        callbackId,
                        childFragmentManager
                    )
                }

                private fun showLoadingView() {
                    mViewBinding?.loadingView?.setVisibility(View.VISIBLE)
                }

                private fun hideLoadingView() {
                    mViewBinding?.loadingView?.setVisibility(View.GONE)
                }

                @JavascriptInterface
                override fun close(param: String?, callbackId: String) {
                    super.close(param, callbackId)
                    activity?.runOnUiThread { closeActivity() }
                }

                @JavascriptInterface
                override fun openToast(param: String?, callbackId: String) {
                    super.openToast(param, callbackId)
                    // A null message shows no toast.
                    param?.let { activity?.runOnUiThread { showToast(it) } }
                }

                @JavascriptInterface
                override fun goBack(param: String?, callbackId: String) {
                    super.goBack(param, callbackId)
                    activity?.runOnUiThread { goBackOrFinish() }
                }

                @JavascriptInterface
                override fun h5ShareNative(param: String, callbackId: String) {
                    super.h5ShareNative(param, callbackId)
                    activity?.runOnUiThread { h5Share(param, callbackId) }
                }

                @JavascriptInterface
                override fun nativeShare(param: String, callbackId: String) {
                    super.nativeShare(param, callbackId)
                    activity?.runOnUiThread { nativeShareDialog(param, callbackId) }
                }

                @JavascriptInterface
                override fun openLoading(param: String?, callbackId: String) {
                    super.openLoading(param, callbackId)
                    activity?.runOnUiThread { showLoadingView() }
                }

                @JavascriptInterface
                override fun closeLoading(param: String?, callbackId: String) {
                    super.closeLoading(param, callbackId)
                    activity?.runOnUiThread { hideLoadingView() }
                }

                @JavascriptInterface
                override fun fissionInviteData(data: String, callbackId: String) {
                    super.fissionInviteData(data, callbackId)
                    // lifecycleScope runs this on the main thread, so the web view URL can be read
                    // here, and the job is cancelled when the fragment is destroyed.
                    lifecycleScope.launch {
                        runCatching {
                            // The invite data goes only to a page of the host this screen was opened on.
                            check(Uri.parse(customWebView.url.orEmpty()).host == Uri.parse(this@WebFragment.url.orEmpty()).host)
                            // Reached only after the host check passes, and its result is sent
                            // back under the same callbackId. A host mismatch makes check throw,
                            // which lands in onFailure and answers with an empty JSON object
                            // instead.
                            fissionProvider?.fetchInviteData()
                        }.apply {
                            onSuccess {
                                customWebView.sendResponse(it, callbackId)
                            }
                            onFailure {
                                customWebView.sendResponse("{}", callbackId)
                            }
                        }
                    }
                }

                @JavascriptInterface
                override fun fissionInviteShare(data: String, callbackId: String) {
                    super.fissionInviteShare(data, callbackId)
                    activity?.runOnUiThread { showShareSheet(data, callbackId) }
                }


            },
            "WebViewJavascriptBridge"
        )
        // Third bridge, exposed to page script as window.yy_navigator.
        webView.addJavascriptInterface(WebJavascriptNavigator(), "yy_navigator")

        webView.gson = GsonUtils.getGson()
        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        // Every download the page triggers is routed through onDownloadStart.
        webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            onDownloadStart(
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        })
        // url is non-null once updateTitleFromUrl has run, so the chain is built on the normal
        // initView path. The file cache loader is listed before the image loader.
        url?.let {
            resourceInterceptor = WebResourceInterceptorChain(context, listOf<WebResourceInterceptor>(
                WebViewFileCacheLoader(context, it),
                WebViewGlideLoader(context)
            ))
        }
        // Stored only after setup is complete; checkSourceDownloadTask below loads through this
        // field, so it must already be set.
        this.webView = webView

        checkSourceDownloadTask(url)
    }

    /**
     * Defaults to false when the argument or the whole bundle is missing.
     */
    private fun isLoadUrlOnly() = arguments?.getBoolean(ARG_LOAD_URL_ONLY, false) ?: false

    /**
     * Called from onPageFinished only when no main-frame error occurred. Elapsed time is measured
     * from the start recorded for curUrl; for example, a start at 1000 and a finish at 1800 give a
     * load_h5_time of 800.
     */
    private fun reportPageFinished(curUrl: String?) {
        if (loadTimes[curUrl] != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val l = currentTimeMillis - (loadTimes[curUrl] as Long? ?: currentTimeMillis)

            Logger2.log(
                TAG, " page mUrl:" + curUrl + "  used time: " + l
            )
            getLogViewConfig()?.params?.put(
                "load_h5_time",
                l.toString()
            )

            // load_time is measured from initView instead, so initView at 500 and a finish at 1800
            // give 1300. The marker is then cleared, so only the first finished page reports it.
            if (loadTimes[KEY_ON_CREATE] != null) {
                val usedTime = currentTimeMillis - (loadTimes[KEY_ON_CREATE]!! as Number).toLong()
                getLogViewConfig()?.params?.put(
                    "load_time",
                    usedTime.toString()
                )
                loadTimes[KEY_ON_CREATE] = null
            }
            getLogViewConfig()?.params?.put(
                "load_h5_time",
                l.toString()
            )
        }
        // This block runs only while loadSuccess is still false, which means the first finish,
        // because the method sets loadSuccess to true at its end.
        if (getLogViewConfig()?.loadSuccess == false) {
            val fromCache = resourceInterceptor?.isFromCache()
            getLogViewConfig()?.params
                ?.put("is_from_cache", fromCache?.toString() ?: "false")
            if (fromCache == true) {
                resourceInterceptor?.zipMd5?.let {
                    // Keeps only the first and last three characters, so a 32-character digest
                    // becomes 6 characters. The value must be at least three characters long.
                    val cutZipMd5 = it.substring(0, 3) + it.substring(it.length - 3, it.length)
                    getLogViewConfig()?.params
                        ?.put("zip_md5", cutZipMd5)
                }
            }
            Logger2.log(TAG, "mUrl:$curUrl onPageFinished  target:$url", true)

        }
        getLogViewConfig()?.params?.put(
            "page_from",
            arguments?.getString("page_from") ?: ""
        )
        // Marks success, so later finishes skip the cache block and a network reconnect no longer
        // reloads.
        getLogViewConfig()?.loadSuccess = true

    }

    /**
     * The user listener added here is removed in onDestroyView.
     */
    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        mViewBinding?.sniffButton?.setOnClickListener { view -> onSnifferClick(view) }
        loginApi?.addUserListener(this)
    }

    /**
     * Order matters here. The start time is taken before loading, the URL is read before initWeb
     * uses it, and shareUtil is built after the web view exists so its callback can reply through
     * it. The toolbar is shown unless the tool_bar argument is false.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val showToolbar = arguments?.getBoolean(ARG_TOOL_BAR, true) ?: true
        if (!showToolbar) {
            mViewBinding?.toolBar?.hide()
        } else {
            mViewBinding?.toolBar?.show()
        }
        loadTimes[KEY_ON_CREATE] = System.currentTimeMillis()
        mViewBinding?.reloadButton?.setOnClickListener { view -> onReloadClick(view) }
        mViewBinding?.backButton?.setOnClickListener { view -> onBackClick(view) }
        mViewBinding?.closeButton?.setOnClickListener { view -> finishActivity(view) }
        rootContainer = mViewBinding?.content?.webContainer
        updateTitleFromUrl()
        initWeb(view)
        shareUtil = WebShareUtil(
            this
        ) { param, resultCode ->
            if (!TextUtils.isEmpty(param)) {
                // Results with an empty param are not sent back to the page.
                webView?.sendResponse(resultCode, param)
            }
        }
        // Paired with the unregister call in onDestroy.
        NetworkInfoUtil.register(this)

    }

    override fun lazyLoadData() {

    }

    override fun getViewBinding(inflater: LayoutInflater): WebFragmentBinding {
        return WebFragmentBinding.inflate(inflater)
    }

    private fun onReloadClick(view: View) {
        webView?.reload()
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("snifferh5page")
    }

    /**
     * Opens the sniffer page for the start URL; nothing happens when the activity or the download
     * provider is missing.
     */
    private fun onSnifferClick(view: View?) {
        activity?.let {
            iDownloadApiProvider?.openSnifferPage(
                it, "web_sniffer", url ?: ""
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns true when the back press was used for web history and false when the caller should
     * handle it, including before the web view exists.
     */
    fun onBackPressed(): Boolean {
        webView?.apply {
            if (canGoBack()) {
                webView?.goBack()
                return true
            }
        }

        return false
    }

    /**
     * Acts as an automatic retry: a reconnect reloads only when the page has not yet finished
     * successfully and the last main-frame load failed.
     */
    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
        if (getLogViewConfig()?.loadSuccess != true && pageError) {
            webView?.reload()
        }
    }

    override fun onConnected() {
        super.onConnected()
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkInfoUtil.unregister(this)
    }


    override fun onDestroyView() {
        // Destroys the web view together with the fragment's view, then stops listening for user
        // changes.
        webView?.destroy()
        super.onDestroyView()
        loginApi?.removeUserListener(this)
    }

    override fun onDisconnected() {

    }

    override fun onPause() {
        super.onPause()
        Logger2.log(
            TAG,
            "onPause  target:" + url + " success:" + getLogViewConfig()?.loadSuccess,
            true
        )
    }

    /**
     * Reloads after logout, in the same way as onUserUpdated.
     */
    override fun onLogout() {
        super.onLogout()
        webView?.reload()
    }

    /**
     * Titles reported by the page replace the URL-derived title, in both the field and the
     * toolbar.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            Logger2.log(TAG, "onProgressChanged:" + newProgress + "  view:" + view + " url:" + view.url)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            this@WebFragment.title = title
            mViewBinding?.titleView?.text = this@WebFragment.title
        }
    }
    /**
     * Maps each URL to its start time in milliseconds, plus KEY_ON_CREATE for the initView time.
     * onPageStarted only fills missing entries, while checkSourceDownloadTask overwrites its
     * entry.
     */
    private val loadTimes = HashMap<String, Any?>()
    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Non-http(s) links are handed to other apps as intents
        private fun handleIntentUrl(url: String?): Boolean {
            if (url == null) return false
            // http, https and yy-prefixed URLs are left for the WebView to load normally.
            if (url.startsWith("http") || url.startsWith("yy")) return false
            try {
                // Builds an implicit intent: the BROWSABLE category plus the cleared component and
                // selector mean that only apps accepting browsable links can receive it. Parse or
                // launch failures are logged and fall back to default loading.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Returning true stops the WebView from loading the URL itself.
                context?.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        // The load monitor is told about every finish, but metrics are reported only for loads
        // without a main-frame error.
        override fun onPageFinished(view: WebView, curUrl: String) {
            super.onPageFinished(view, curUrl)
            WebLoadMonitor.getInstance()?.onPageFinished()
            if (!pageError) {
                reportPageFinished(curUrl)
            }
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            WebLoadMonitor.getInstance()?.onPageStarted()
            Logger2.log(
                TAG,
                "mUrl:" + url + " onPageStarted  target:" + this@WebFragment.url,
                true
            )
            // Each start hides the content container and the loading view and clears the error
            // flag left by the previous page.
            rootContainer?.setVisibility(View.GONE)
            mViewBinding?.loadingView?.setVisibility(View.GONE)
            // Keeps an earlier time, such as the one set in checkSourceDownloadTask, so the
            // measured time includes the wait for the cache task.
            if (loadTimes[url] == null) {
                loadTimes[url] = System.currentTimeMillis()
            }
            getLogViewConfig()?.params?.put("url", url)
            pageError = false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            WebLoadMonitor.getInstance()?.onPageError()
            Logger2.log(
                TAG,
                "  onReceivedError mUrl:" + request.url + "  error:" + error,
                true
            )
            // Failed sub-resources, such as images, do not mark the page as failed.
            if (request.isForMainFrame) {
                pageError = true
            }
        }

        // Deprecated callback that older platforms call for main-frame failures, so it always sets
        // the flag.
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            WebLoadMonitor.getInstance()?.onPageError()
            pageError = true

        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)

        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: ""
            if (!(url.startsWith("intent://") && url.contains("com.youku.phone"))) {
                if (handleIntentUrl(url)) return true
                return super.shouldOverrideUrlLoading(view, request)
            }
            // Intent links into the Youku app are swallowed
            return true
        }

        // Older-platform overload that makes the same decision as the request-based one above.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger2.log(TAG, "mWebViewClient shouldOverrideUrlLoading:$url")
            if (!(url.startsWith("intent://") && url.contains("com.youku.phone"))) {
                if (handleIntentUrl(url)) return true
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }

        // Runs on a WebView background thread. A response from the interceptor chain replaces the
        // network fetch, and a null falls through to default loading.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            if (resourceInterceptor != null) {
                val response = resourceInterceptor?.shouldInterceptRequest(request)
                if (response != null) {
                    return response
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        // String-based overload for older platforms, with the same fallback.
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (resourceInterceptor != null) {
                val response = resourceInterceptor?.shouldInterceptRequest(url)
                if (response != null) {
                    return response
                }
            }
            return super.shouldInterceptRequest(view, url)
        }
    }

    /**
     * Starts the first load. If no cache task is pending for this URL, the page loads at once;
     * otherwise the loading view stays up until the task's LiveData emits, and then the URL is
     * loaded. The observer is tied to the view lifecycle, fires immediately if a value is already
     * held, and loads again on every later emission.
     */
    private fun checkSourceDownloadTask(url: String?) {
        if (url == null) return
        loadTimes[url] = System.currentTimeMillis()
        val webViewCacheTask = CacheUtil.tasks[url] as WebViewCacheTask?
        if (webViewCacheTask == null) {
            webView?.loadUrl(url)
            return
        }
        Logger2.log(TAG, "checkSourceDownloadTask loading", true)
        getLogViewConfig()?.params?.put("url", url)
        getLogViewConfig()?.params?.put("loading", "1")
        mViewBinding?.loadingView?.setVisibility(View.VISIBLE)
        webViewCacheTask.liveData.observe(viewLifecycleOwner) {
            mViewBinding?.loadingView?.setVisibility(View.GONE)
            webView?.loadUrl(url)
            Logger2.log(TAG, "checkSourceDownloadTask loading-->finish", true)
        }
    }

    companion object {
        val TAG: String = WebFragment::class.java.simpleName
        private const val KEY_URL = "url"
        private const val ARG_LOAD_URL_ONLY = "load_url_only"
        private const val ARG_TOOL_BAR = "tool_bar"
        private const val KEY_ON_CREATE = "on_create"

        /**
         * Creates the fragment without arguments, so url stays empty and the toolbar is shown
         * unless arguments are set before it is attached.
         */
        fun newInstance() = WebFragment()
    }
}
