/*
 * Guides the user through turning on Bluetooth before moving on. The connect button asks for the
 * BLUETOOTH_CONNECT runtime permission on API 31 and above, then for Bluetooth to be enabled. Once
 * both succeed, an icon animation plays and turns the button into a next button. When pressed with
 * the permission held and Bluetooth on, the button shows NotificationFragment or starts
 * MyVeoActivity, forwarding this fragment's arguments either way. Both result launchers are
 * registered as fields so they exist before the fragment starts, and on success both lead into
 * playAnimation.
 */
package com.zenraren.veoride.d2c.entry

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentMyVeoRequestBleBinding
import ble.client.BleManager
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.utils.getBoolean2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RequestBleFragment : BaseFragment() {

    private var _binding: FragmentMyVeoRequestBleBinding? = null

    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; the launcher callbacks and the click handler read it, so they
     * rely on the view having been created first.
     */
    private lateinit var bluetoothAdapter: BluetoothAdapter

    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // 权限已授予，可以进行相关操作
            BleManager.setAppContext(VeorideApplication.getAppContext())
            // This BleManager setup runs only inside the permission-grant callback.
            BleManager.getInstance().apply {
                withRetryCount(10000)
            }
        }
        // isGranted is checked in both branches, so a denial skips both the Bluetooth prompt and
        // the animation.
        if (isGranted && !bluetoothAdapter.isEnabled) {
            // 蓝牙未打开，弹出打开蓝牙的对话框
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothLauncher.launch(enableBtIntent)
        } else if (isGranted) {
            // 蓝牙已打开，播放动画
            playAnimation()
        }
    }


    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                playAnimation()
            }
        }

    private fun playAnimation() {
        // fillAfter keeps the final alpha after the 1000 ms run. One instance drives all three
        // signal views, so they fade in together.
        val alpha = AlphaAnimation(0f, 1f).apply {
            fillAfter = true
            duration = 1000
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        binding.signalInner.startAnimation(alpha)
        binding.signalCenter.startAnimation(alpha)
        binding.signalOuter.startAnimation(alpha)
        // Scales the icon from 72% to full size around its center, over the same 1000 ms as the
        // fade.
        val scale = ScaleAnimation(
            0.72f, 1f,
            0.72f, 1f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f,
        ).apply {
            fillAfter = true
            duration = 1000
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
        binding.icon.startAnimation(scale)

        // Waits one animation length before enabling the button. The coroutine is bound to the
        // view lifecycle, so it is cancelled if the view is destroyed during the delay and binding
        // is not read after _binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            binding.btnConnect.apply {
                isEnabled = true
                setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        R.color.neutral_0,
                        null
                    )
                )
                text = getString(R.string.str_btn_next)
            }
            binding.icon.setImageResource(R.drawable.icon_ble_blue)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMyVeoRequestBleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bluetoothManager = activity?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter

        // requireArguments throws if no arguments were set; the Bundle is passed on unchanged to
        // whichever screen comes next.
        val qrCode = requireArguments()

        binding.tvBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.btnConnect.setOnClickListener {
            // Disabling and blanking the button blocks repeat presses while a prompt is pending;
            // playAnimation enables it again and sets its text.
            binding.btnConnect.isEnabled = false
            binding.btnConnect.text = ""
            // The request is made only when the permission is missing and SDK_INT is at least S;
            // below API 31 the flow goes straight to the Bluetooth check.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ) {
                requestPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                // 权限已授予或无需申请
                if (!bluetoothAdapter.isEnabled) {
                    // 蓝牙未打开，弹出打开蓝牙的对话框
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    enableBluetoothLauncher.launch(enableBtIntent)
                } else {
                    // 蓝牙已打开，可以继续执行相关操作
                    if (!NotificationManagerCompat.from(requireContext())
                            .areNotificationsEnabled()
                        && !getBoolean2("isHasAskedForNotification", false)
                    ) {
                        // Taken only when notifications are disabled and the stored
                        // isHasAskedForNotification flag reads false. This replace adds no back
                        // stack entry.
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.container, NotificationFragment().apply {
                                arguments = qrCode
                            })
                            .commit()
                    } else {
                        // Otherwise the arguments become intent extras for MyVeoActivity, and the
                        // current activity finishes so it is not left beneath the new one.
                        startActivity(Intent(requireContext(), MyVeoActivity::class.java).apply {
                            putExtras(qrCode)
                        })
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
