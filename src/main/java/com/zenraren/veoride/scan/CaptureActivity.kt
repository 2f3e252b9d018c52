/*
 * Shows the capture layout, binds its views with Butter Knife, and forwards resume, pause and
 * destroy to an injected CaptureHelper. The back arrow and the back text both finish the screen.
 * The report button starts an activity named by a class-name string.
 */
package com.zenraren.veoride.scan

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity

/**
 * The older scan screen (Butter Knife views, a Dagger-injected CaptureHelper); NewCaptureActivity
 * took its place. Back closes it, the report button opens help.
 */
class CaptureActivity : BaseActivity() {
    /**
     * Public JVM fields so that Java code can assign them directly, as CaptureActivityInjector
     * does for captureHelper.
     */
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var backButton: ImageView? = null
    @JvmField var tvBack: TextView? = null
    @JvmField var headerTextview: TextView? = null
    @JvmField var needHelmetText: TextView? = null
    @JvmField var reportIssueButton: ImageView? = null
    /**
     * Null until injected, and the ?. calls in the lifecycle methods skip it while it is null.
     */
    @JvmField var captureHelper: CaptureHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        // Must follow setContentView, because binding looks the views up in the content that was
        // just set.
        ButterKnife.bind(this)
    }

    override fun onResume() {
        super.onResume()
        captureHelper?.onResume()
    }

    override fun onPause() {
        captureHelper?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        captureHelper?.onDestroy()
        super.onDestroy()
    }

    fun onBackButtonClick() = finish()

    fun onTextBackClick() = finish()

    fun onReportIssueButtonClick() =
        startActivity(Intent().setClassName(this, "com.zenraren.veoride.help.ui.MavenoidActivity"))
}
