/*
 * Shows a dialog-styled screen where the user types a vehicle number, which is checked through
 * EnterVehicleNumberPresenter, and returns the found vehicle to the caller. onCreate sets up a
 * TextWatcher that validates the input and toggles the unlock button. A click on that button sends
 * the stored token and the number to the presenter. The presenter answers through the
 * EnterVehicleNumberView callbacks. onVehicleFound sets RESULT_OK and finishes, while
 * showUnderMaintenance and showError hide the progress bar and put a message in tvNotice. onStart
 * makes the window transparent, centred and 90% of the screen width.
 */
package com.zenraren.veoride.scan.enter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity
import com.zenraren.veoride.unlock.model.VehicleData
import app.binding.DialogEnterVehicleNumberBinding
import oh.EnterVehicleNumberPresenter
import oh.EnterVehicleNumberView

class EnterVehicleNumberActivity : BaseActivity(), EnterVehicleNumberView {
    private lateinit var binding: DialogEnterVehicleNumberBinding
    /**
     * data may be null; RESULT_OK is still set, just with no "bundle_vehicle_data" extra in the
     * Intent.
     */
    override fun onVehicleFound(data: VehicleData?) {
        binding.etVehicleNumber.hideKeyboard()
        hideProgress()
        val intent = Intent()
        data?.let {
            intent.putExtra("bundle_vehicle_data", it)
        }
        setResult(
            Activity.RESULT_OK, intent
        )
        finish()

    }

    override fun showUnderMaintenance() {
        hideProgress()
        binding.tvNotice.visibility = View.VISIBLE
        binding.tvNotice.text = getString(R.string.str_title_ride_under_maintenance)

    }

    override fun showError(msg: String) {
        hideProgress()
        binding.tvNotice.visibility = View.VISIBLE
        binding.tvNotice.text = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEnterVehicleNumberBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        val presenter = EnterVehicleNumberPresenter(this)
        val sharedPreferences = getSharedPreferences("save_name", MODE_PRIVATE)
        // This is read from the private "save_name" preferences. It is null when no token was
        // stored and is handed to the presenter as it is.
        val token = sharedPreferences?.getString("token", null)
        binding.etVehicleNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Empty text hides the notice, and any non-digit shows the invalid-number
                    // message. For example, "12a" shows it and "123" hides it.
                    if (it.isNotEmpty() && !TextUtils.isDigitsOnly(it.toString())) {
                        binding.tvNotice.visibility = View.VISIBLE
                        binding.tvNotice.text = getString(R.string.str_error_message_invalid_number)
                    } else {
                        binding.tvNotice.visibility = View.GONE
                    }
                    var isEnable = false
                    // Unlock is enabled only for at least 7 digits. "1234567" enables it, while
                    // "123456" or "12345a7" disable it.
                    if (it.length >= 7 && it.isNotEmpty() && TextUtils.isDigitsOnly(it.toString())) {
                        isEnable = true
                    }
                    binding.btnUnlock.isEnabled = isEnable
                }
            }
        })
        binding.btnUnlock.setOnClickListener {
            showProgress()
            binding.tvNotice.visibility = View.GONE
            // The text is parsed as a Long here. The watcher above keeps the button disabled
            // unless the text is all digits and at least 7 characters long.
            presenter.checkVehicle(
                token, binding.etVehicleNumber.text.toString().toLong(), null
            )
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            val metrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(metrics)
            val params = attributes
            params?.gravity = Gravity.CENTER
            // For example, a display 1080 pixels wide gives a window width of 972 pixels.
            params?.width = (metrics.widthPixels * 0.9).toInt()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    /**
     * The bar is changed only when it is visible, so repeated calls leave it GONE without further
     * effect.
     */
    private fun hideProgress() {
        if (binding.progressBar != null && binding.progressBar.visibility == View.VISIBLE) binding.progressBar.visibility =
            View.GONE
    }

    private fun showProgress() {
        if (binding.progressBar != null && binding.progressBar.visibility == View.GONE) binding.progressBar.visibility =
            View.VISIBLE
    }
}
