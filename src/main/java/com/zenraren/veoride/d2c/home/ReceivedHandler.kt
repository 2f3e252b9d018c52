package com.zenraren.veoride.d2c.home

import android.util.Log
import ble.client.BleManager
import callback.SendCallback
import com.zenraren.veoride.R
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.exception.BluetoothException
import kotlinx.coroutines.delay
import ui.TipHelper
import util.ByteUtils

internal class ReceivedHandler(private val activity: MyVeoActivity) {

        private fun showRebootTip(activity: MyVeoActivity) {
            val parent = activity.binding.root
            TipHelper.show(parent, activity.getString(R.string.str_reboot_system))
        }

        suspend fun handle() {
            delay(500)
            if (activity.viewModel.rebooting.value == true) {
                activity.viewModel.rebooting.postValue(false)
                activity.runOnUiThread { showRebootTip(activity) }

                activity.supportFragmentManager.findFragmentByTag(MyVeoFragment::class.java.simpleName)?.run {
                    // Pops the child back stack only when more than two child fragments are
                    // present, then returns to the My Veo tab.
                    if (childFragmentManager.fragments.size > 2) {
                        childFragmentManager.g1()
                    }

                    (this as MyVeoFragment).selectMyVeoTab()
                }
            } else {
                if (activity.isTransferDone) {
                    activity.viewModel.updateCommand(CommandType.VERSION)
                    // Once the transfer is done, every received event asks for the version;
                    // sessionBytes and key must be non-null or this throws.
                    BleManager.instance.getVersion(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                } else {
                    // Re-issues the step in progress; a token or status step resumes at
                    // GET_STATUS, and unlock or lock restarts at GET_RANDOM_NUMBER.
                    when(activity.viewModel.currentCommand) {
                        CommandType.GET_TOKEN, CommandType.GET_STATUS -> {
                            activity.viewModel.updateCommand(CommandType.GET_STATUS)
                            BleManager.instance.getStatus(activity.protocolFlag, activity.sessionBytes!!, activity.key!!, object :
                                SendCallback {
                                override fun onSendFailure(e: BluetoothException) {}

                                override fun onSending(bs: ByteArray?) {
                                    Log.e(activity.TAG, "getStatus onSending ， ${bs?.let { ByteUtils.toHexString(it) }}")
                                }
                            })
                        }
                        CommandType.GET_RANDOM_NUMBER, CommandType.UNLOCK, CommandType.LOCK -> {
                            activity.viewModel.updateCommand(CommandType.GET_RANDOM_NUMBER)
                            BleManager.instance.getRandomNumber(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.BIND -> {
                            activity.viewModel.updateCommand(CommandType.BIND)
                            // Bind sends the token and key as raw bytes instead of session bytes;
                            // token must be non-null.
                            BleManager.instance.bind(activity.protocolFlag, activity.token!!.toByteArray(), activity.key!!.toByteArray())
                        }
                        CommandType.REQUEST_JWT -> {
                            activity.viewModel.updateCommand(CommandType.REQUEST_JWT)
                            BleManager.instance.requestJwt(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.UNBIND -> {
                            activity.viewModel.updateCommand(CommandType.UNBIND)
                            BleManager.instance.unbind(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.VERSION -> {
                            activity.viewModel.updateCommand(CommandType.VERSION)
                            BleManager.instance.getVersion(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                        CommandType.BATTERY -> {
                            activity.viewModel.updateCommand(CommandType.BATTERY)
                            BleManager.instance.getBatteryInfo(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                        else -> {
                            // Unlisted commands fall back to a status request recorded as
                            // GET_STATUS.
                            activity.viewModel.updateCommand(CommandType.GET_STATUS)
                            BleManager.instance.requestStatus(activity.protocolFlag, activity.sessionBytes!!, activity.key!!)
                        }
                    }
                }
            }
        }
    }
