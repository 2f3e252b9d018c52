/*
 * Shows the help page in a WebView with JavaScript and DOM storage on, with the value from
 * getLong2("phone") appended to the help URL, and closes the screen when the page navigates to
 * "close:".
 */
package com.zenraren.veoride.help.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.utils.getLong2

class MavenoidActivity : BaseActivity2() {

    companion object

    private lateinit var webView: WebView
    private var mavenoidUrl = WebViewActivity.pageUrl("help?phone=")

    private fun destroyWebView() {
        webView.destroy()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mavenoid_webview)

        mavenoidUrl += getLong2("phone")
        webView = findViewById(R.id.wv_mavenoid)
        val webViewClient = object : WebViewClient() {

            // Returning false keeps both the help URL and any other URL except "close:" inside
            // this WebView. "close:" instead destroys the WebView and finishes the activity.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.contains(mavenoidUrl)) {
                    return false

                } else if (url == "close:") {
                    destroyWebView()
                    return true
                }
                return false
            }
        }

        webView.webViewClient = webViewClient // open in the same webview component
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        webView.loadUrl(mavenoidUrl)
    }

}
