/*
 * Wraps the Play in-app update manager for one activity and only ever starts immediate,
 * full-screen update flows.
 */
package com.zenraren.veoride.base

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateHelper(val activity: Activity) {

  val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

  init {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
      appUpdateInfo.updateAvailability()
    }
  }

  companion object
  /**
   * Restarts the immediate flow only when an update the app triggered is already in progress; any
   * other availability state does nothing.
   */
  fun checkUpdateStatus() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1)
      }
    }
  }

  /**
   * Starts an immediate update only when Play reports one available. The outcome returns to the
   * activity with request code 1, the same code checkUpdateStatus uses.
   */
  fun startUpdate() {
    appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1)
      }
    }
  }
}
