/*
 * After a short pause, picks the next Bluetooth command from activity and view-model state. A
 * running refresh is ended with a reboot tip and a return to the MyVeo tab; otherwise a finished
 * transfer sends sendBind, and any other state sends the BleManager call mapped to the current
 * commandType. Every send reads key, and most read sessionBytes, with !!, so these must be set
 * before handle runs or it throws.
 */
package com.zenraren.veoride.d2c.home

import android.util.Log
import ble.client.BleManager
import ble.callback.WriteCallback
import com.zenraren.veoride.R
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.exception.BluetoothException
import kotlinx.coroutines.delay
import dialog.MessageUtils
import util.ByteUtils

internal class ReceivedHandler(private val activity: MyVeoActivity) {

        private fun showRebootTip(activity: MyVeoActivity) {
            val parent = activity.binding.root
            MessageUtils.show(parent, activity.getString(R.string.str_reboot_system))
        }

        suspend fun handle() {
            // Suspending delay, so the caller's thread is not blocked during the half-second wait.
            delay(500)
            // refreshing is LiveData, so a null value counts as not refreshing; the tip goes
            // through runOnUiThread because this coroutine may run off the main thread.
            if (activity.viewModel.refreshing.value == true) {
                activity.viewModel.refreshing.postValue(false)
                activity.runOnUiThread { showRebootTip(activity) }

                // If no fragment has this tag, the branch does nothing more; with more than two
                // child fragments the top one is popped before the tab switch.
                activity.supportFragmentManager.findFragmentByTag(MyVeoFragment::class.java.simpleName)?.run {
                    if (childFragmentManager.fragments.size > 2) {
                        childFragmentManager.popBackStack()
                    }

                    (this as MyVeoFragment).selectMyVeoTab()
                }
            } else {
                // transferDone overrides commandType: it is forced to VERSION and sendBind is
                // sent.
                if (activity.transferDone) {
                    activity.viewModel.commandType = CommandType.VERSION
                    BleManager.getInstance().sendBind(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                } else {
                    // Each branch writes commandType back before sending; most keep it, but
                    // GET_TOKEN becomes GET_STATUS and UNLOCK or LOCK become GET_RANDOM_NUMBER.
                    when(activity.viewModel.commandType) {
                        CommandType.GET_TOKEN, CommandType.GET_STATUS -> {
                            activity.viewModel.commandType = CommandType.GET_STATUS
                            // Only this send passes its own WriteCallback, which ignores failures
                            // and logs outgoing bytes as hex.
                            BleManager.getInstance().sendUnbind(activity.getBleByte(), activity.sessionBytes!!, activity.key!!, object :
                                WriteCallback {
                                override fun onSendFailure(e: BluetoothException) {}

                                override fun onSending(bs: ByteArray?) {
                                    Log.e(activity.tag, "getStatus onSending ， ${bs?.let { ByteUtils.toHexString(it) }}")
                                }
                            })
                        }
                        CommandType.GET_RANDOM_NUMBER, CommandType.UNLOCK, CommandType.LOCK -> {
                            activity.viewModel.commandType = CommandType.GET_RANDOM_NUMBER
                            BleManager.getInstance().sendPassword(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.BIND -> {
                            activity.viewModel.commandType = CommandType.BIND
                            // This branch alone sends tempToken and key through toByteArray and no
                            // sessionBytes, so tempToken must be non-null.
                            BleManager.getInstance().sendJwt(activity.getBleByte(), activity.tempToken!!.toByteArray(), activity.key!!.toByteArray())
                        }
                        CommandType.REQUEST_JWT -> {
                            activity.viewModel.commandType = CommandType.REQUEST_JWT
                            BleManager.getInstance().sendAuthToken(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.UNBIND -> {
                            activity.viewModel.commandType = CommandType.UNBIND
                            BleManager.getInstance().sendAesKey(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.VERSION -> {
                            activity.viewModel.commandType = CommandType.VERSION
                            BleManager.getInstance().sendBind(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.BATTERY -> {
                            activity.viewModel.commandType = CommandType.BATTERY
                            BleManager.getInstance().sendKeyCommand(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                        else -> {
                            activity.viewModel.commandType = CommandType.GET_STATUS
                            BleManager.getInstance().sendUnbind(activity.getBleByte(), activity.sessionBytes!!, activity.key!!)
                        }
                    }
                }
            }
        }
    }
