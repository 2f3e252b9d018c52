/*
 * Shows the web page named by the launching Intent's "url" extra in a WebView and can hand a
 * result back to the caller. onCreate inflates the layout, wires the toolbar back button, turns on
 * JavaScript and DOM storage, and installs LoadingWebViewClient before loading the page. That
 * client shows the progress bar during each page load and inspects every request. A completed
 * survey submission sets a stored flag, and a request starting with "veo" is parsed into result
 * extras, after which the activity finishes with RESULT_OK.
 */
package com.zenraren.veoride

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.ActivityWebViewBinding
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.utils.putSurveyFlag

class WebViewActivity : BaseActivity2() {

  companion object {
    /** A page of the app's web server: the setting "veoride.api.url" (this machine) plus pages/name. */
    fun pageUrl(name: String): String =
      System.getProperty("veoride.api.url", "http://127.0.0.1:8088/") + "pages/" + name
  }

  private lateinit var binding: ActivityWebViewBinding

  /**
   * Steps back through the WebView history first; the activity closes only when there is no
   * earlier page.
   */
  private fun onBackButtonClick(view: View) {
    if (binding.webView.canGoBack()) {
      binding.webView.goBack()
    } else {
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityWebViewBinding.inflate(LayoutInflater.from(this))
    setContentView(binding.root)

    binding.apply {
      toolbarBinding.actionView.visibility = View.GONE
      webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
      toolbarBinding.backButton.setOnClickListener(this@WebViewActivity::onBackButtonClick)
    }

    val cookieManager = CookieManager.getInstance()
    // Lets pages from other domains inside this WebView set and read their own cookies.
    cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

    val url = intent.getStringExtra("url")

    val webSettings = binding.webView.settings
    webSettings.run {
      domStorageEnabled = true
      javaScriptEnabled = true
      useWideViewPort = true
      loadWithOverviewMode = true
      cacheMode = WebSettings.LOAD_DEFAULT
    }

    binding.webView.webViewClient = LoadingWebViewClient()

    // With no "url" extra, or an empty one, no page is loaded and only the toolbar and an empty
    // WebView show.
    if (!url.isNullOrEmpty()) {
      binding.webView.loadUrl(url)
    }
  }

  inner class LoadingWebViewClient : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      binding.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      binding.progressBar.visibility = View.GONE
    }

    override fun shouldInterceptRequest(
      view: WebView?,
      request: WebResourceRequest?
    ): WebResourceResponse? {
      request?.let { webRequest ->
        val requestString = webRequest.url.toString()

        if (requestString.contains("typeform") && requestString.endsWith("complete-submission")) {
          putSurveyFlag("event_take_survey", true)
        }
        if (requestString.startsWith("veo")) {
          val intent = Intent()

          if (requestString.contains("phone")) {
            intent.putExtra(
              "shibbolethIdentityId",
              requestString.substring(
                requestString.indexOf("=") + 1,
                requestString.indexOf("&")
              )
            )
            intent.putExtra(
              "phone",
              requestString.substring(requestString.lastIndexOf("=") + 1, requestString.length)
            )
          } else {
            intent.putExtra(
              "shibbolethIdentityId",
              requestString.substring(requestString.indexOf("=") + 1, requestString.length)
            )
          }

          setResult(Activity.RESULT_OK, intent)
          finish()
          // Returning null leaves this request to the WebView's normal loading while the activity
          // is already finishing.
          return null
        }
      }
      return super.shouldInterceptRequest(view, request)
    }
  }
}
