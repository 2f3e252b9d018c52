/*
 * Takes a license key, submits it through the shared view model and sends the user to the next
 * screen based on the result. The key can be prefilled from the fragment arguments, and a text
 * watcher gates the Next button. A click checks the key length and calls registerVehicle, whose
 * loading LiveData drives the button and spinner. On success the result observer waits, checks
 * Bluetooth and notifications, and then opens a follow-up fragment or MyVeoActivity. On failure it
 * opens RegistrationErrorDialog, and countDownRegisterVehicle, shared between the observer and
 * showBottomDialog, decides whether that dialog allows a retry.
 */
package com.zenraren.veoride.d2c.entry

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.MyVeoRegisterBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RegisterFragment : BaseFragment() {
    private var _binding: MyVeoRegisterBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is cleared
     * when the view is destroyed.
     */
    private val binding: MyVeoRegisterBinding
        get() = _binding!!
    private val viewModel: MyVeoViewModel by viewModels()
    /**
     * Counts the failures that still allow a retry. Only failures other than code 7002 decrement
     * it, so the third such failure takes it from 1 to 0 and the dialog gets false.
     */
    private var countDownRegisterVehicle = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyVeoRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backText.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.progressBar.visibility = View.GONE

        val code = arguments?.getString("my_veo_license_key")

        binding.btnNext.isEnabled = false
        binding.etLicense.inputType = InputType.TYPE_CLASS_TEXT
        binding.etLicense.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Next becomes usable once the field holds at least 13 characters; the length rule
                // at click time is separate.
                binding.btnNext.isEnabled = s != null && s.length >= 13
            }

        })
        // This runs after the watcher is attached, so a prefilled key of 13 or more characters
        // enables Next at once. A null argument leaves the field empty and the button disabled.
        binding.etLicense.setText(code)

        val str = getString(R.string.str_having_issues_contact_support)
        val spannableString = SpannableString(str)
        val clickText = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(activity, MavenoidActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true // 是否显示下划线
            }
        }
        // All three spans run from just past the first "?" to the end. If the string has no "?",
        // indexOf returns -1 and the spans start at 0, covering the whole text.
        spannableString.setSpan(
            clickText,
            str.indexOf("?") + 1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.neutral_900,
                    null
                )
            ),
            str.indexOf("?") + 1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            str.indexOf("?") + 1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.supportText.text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        binding.supportText.movementMethod = LinkMovementMethod.getInstance()

        binding.btnNext.setOnClickListener {
            // Accepts only 12 to 16 characters. For example, a 17-character paste enables the
            // button but is stopped here with a toast and no request.
            if (binding.etLicense.text.length < 12 || binding.etLicense.text.length > 16) {
                ToastUtils.showLongToast("License key is invalid")
                return@setOnClickListener
            }
            viewModel.registerVehicle(token, binding.etLicense.text.toString())
        }

        // While loading, Next is disabled and its label is blanked so the progress bar shows in
        // its place. When loading ends, the label and the enabled state are restored.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.btnNext.isEnabled = !it
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                binding.btnNext.text = ""
            } else {
                binding.btnNext.text = getString(R.string.str_continue)
            }
        }
        viewModel.registerVehicleResult.observe(
            viewLifecycleOwner
        ) { response ->
            response?.let {
                if (it.code == 0 && it.data != null) {
                    // Launched in the view lifecycle scope, so the delay and the navigation are
                    // cancelled if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch launch@{
                        delay(1000)
                        // The next screen comes once this one is resumed, never after its state
                        // was saved.
                        viewLifecycleOwner.lifecycle.currentStateFlow.first { state -> state.isAtLeast(Lifecycle.State.RESUMED) }
                        val bluetoothManager =
                            activity?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                        val bluetoothAdapter = bluetoothManager?.adapter
                        // With no BluetoothManager or no adapter, the user stays on this screen
                        // with only a toast.
                        if (bluetoothAdapter == null) {
                            ToastUtils.showLongToast("Device not support bluetooth")
                            return@launch
                        }
                        val bundle = Bundle()
                        // apply mutates the response's data object, attaching the entered key
                        // before it is parceled for the next screen.
                        val respData =
                            response.data!!.apply { license = binding.etLicense.text.toString() }
                        bundle.putParcelable("data", respData)
                        // The permission is only considered on Android 12 (S) and later, where
                        // BLUETOOTH_CONNECT is a runtime permission. Older devices go straight to
                        // the adapter-enabled check.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ) {
                            // This branch and the disabled-adapter branch push the same
                            // RequestBleFragment onto the back stack, so Back returns to this
                            // screen.
                            parentFragmentManager.beginTransaction()
                                .replace(
                                    R.id.container,
                                    RequestBleFragment().also { fetchFragment ->
                                        fetchFragment.arguments = bundle
                                    },
                                    RequestBleFragment::class.java.name
                                )
                                .addToBackStack(RequestBleFragment::class.java.name)
                                .commit()
                        } else if (!bluetoothAdapter.isEnabled) {
                            parentFragmentManager.beginTransaction()
                                .replace(
                                    R.id.container,
                                    RequestBleFragment().also { fetchFragment ->
                                        fetchFragment.arguments = bundle
                                    },
                                    RequestBleFragment::class.java.name
                                )
                                .addToBackStack(RequestBleFragment::class.java.name)
                                .commit()
                        } else {
                            // The notification prompt appears only when notifications are off and
                            // the stored flag "isHasAskedForNotification" reads false, with false
                            // as the default. It replaces this fragment without a back stack
                            // entry.
                            if (!NotificationManagerCompat.from(requireContext())
                                    .areNotificationsEnabled() &&
                                !getBoolean2("isHasAskedForNotification", false)
                            ) {
                                parentFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.container,
                                        NotificationFragment().also { fetchFragment ->
                                            fetchFragment.arguments = bundle
                                        },
                                    )
                                    .commit()
                                return@launch
                            }
                            // Once permission, adapter and notifications are settled, the device
                            // screen opens with the same bundle and the hosting activity is
                            // finished.
                            startActivity(Intent(requireContext(), MyVeoActivity::class.java).also { intent ->
                                intent.putExtras(bundle)
                            })
                            activity?.finish()
                        }
                    }
                } else if (it.code == 7002) {
                    // Code 7002 opens the dialog in its vehicle-added form and leaves the retry
                    // counter unchanged.
                    showBottomDialog(true)
                } else {
                    countDownRegisterVehicle -= 1
                    showBottomDialog(false)
                }
            }
        }
    }

    private fun showBottomDialog(isVehicleAdded: Boolean) {
        // The failure path never otherwise clears loading, so this re-enables Next and hides the
        // spinner.
        viewModel.loading.value = false
        // Retry is offered while the counter is above 0. Choosing retry only closes the dialog,
        // and the user presses Next again. Declining opens MavenoidActivity.
        RegistrationErrorDialog(countDownRegisterVehicle > 0, isVehicleAdded) { isRetry ->
            if (!isRetry) {
                startActivity(Intent(activity, MavenoidActivity::class.java))
            }
        }.show(parentFragmentManager, RegistrationErrorDialog::class.java.name)
    }
}
