/*
 * Fragment base that reads the stored token once attached, or "" when none is stored.
 */
package com.zenraren.veoride.base

import android.content.Context
import com.zenraren.veoride.utils.getString2

abstract class BaseFragment : androidx.fragment.app.Fragment() {

  lateinit var token: String

  override fun onAttach(context: Context) {
    super.onAttach(context)
    token = getString2("token", "")!!
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
