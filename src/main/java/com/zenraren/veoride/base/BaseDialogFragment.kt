/*
 * Dialog base that reads prefs and token on attach, and that both shows and dismisses without the
 * framework's state-loss check.
 */
package com.zenraren.veoride.base

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

open class BaseDialogFragment : DialogFragment() {

  lateinit var prefs: SharedPreferences
  lateinit var token: String

  // Reflectively clears the mDismissed and mShownByMe flags on a fresh DialogFragment instance.
  override fun show(
    manager: FragmentManager,
    tag: String?
  ) {
    try {
      val instance = DialogFragment::class.java.getConstructor().newInstance()
      val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
      dismissedField.isAccessible = true
      val shownField = DialogFragment::class.java.getDeclaredField("mShownByMe")
      shownField.isAccessible = true
      dismissedField.set(instance, false)
      shownField.set(instance, false)
    } catch (e: Exception) {
      // A reflection failure is only printed; the dialog is still added below.
      e.printStackTrace()
    }
    val ft: FragmentTransaction = manager.beginTransaction()
    ft.add(this, tag)
    // Allowing state loss means showing after the host has saved its state does not throw, but the
    // added dialog can be lost if that saved state is later restored.
    ft.commitAllowingStateLoss()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    prefs = context.getSharedPreferences("save_name", Context.MODE_PRIVATE)
    // A missing token becomes the empty string.
    token = prefs.getString("token", "")!!
  }

  override fun dismiss() {
    dismissAllowingStateLoss()
  }
}
