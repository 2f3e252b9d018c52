/*
 * Common base for Dagger-injected activities. Each one is registered through addActivity on
 * creation and removed on destruction. It keeps the window out of fullscreen with the keyboard
 * hidden, and loads the stored token from the "save_name" preferences before calling onPrefsReady.
 */
package com.zenraren.veoride.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams
import android.view.inputmethod.InputMethodManager
import com.zenraren.veoride.utils.DateUtils.addActivity
import com.zenraren.veoride.utils.DateUtils.removeActivity
import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity : DaggerAppCompatActivity() {

  lateinit var prefs: SharedPreferences

  open fun onPrefsReady() {}

  /**
   * Null when no token is stored; only onCreate assigns it.
   */
  var token: String? = null
    private set

  fun View.hideKeyboard() {
    val inputService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputService.hideSoftInputFromWindow(windowToken, 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    window.setFlags(
      LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
      LayoutParams.FLAG_FULLSCREEN
    )
    addActivity(this)
    super.onCreate(savedInstanceState)
    window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    prefs = getSharedPreferences("save_name", Context.MODE_PRIVATE)
    token = prefs.getString("token", null)
    // Runs last so that overrides can already use prefs and token.
    onPrefsReady()
  }

  override fun onDestroy() {
    removeActivity(this)
    super.onDestroy()
  }
}
