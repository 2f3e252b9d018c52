/*
 * Gives activities without Dagger injection the same lifecycle setup as BaseActivity: window
 * flags, registration through addActivity and removeActivity, and the stored token read in
 * onCreate.
 */
package com.zenraren.veoride.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import com.zenraren.veoride.utils.DateUtils.addActivity
import com.zenraren.veoride.utils.DateUtils.removeActivity

abstract class BaseActivity2 : AppCompatActivity() {

  lateinit var prefs: SharedPreferences
  lateinit var token: String

  override fun onCreate(savedInstanceState: Bundle?) {
    window.setFlags(
      LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
      LayoutParams.FLAG_FULLSCREEN
    )
    addActivity(this)
    super.onCreate(savedInstanceState)
    window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    prefs = getSharedPreferences("save_name", Context.MODE_PRIVATE)
    // The empty-string default means token is never null here; with no stored token it is ""
    // rather than left unset.
    token = prefs.getString("token", "")!!
  }

  override fun onDestroy() {
    removeActivity(this)
    super.onDestroy()
  }
}
