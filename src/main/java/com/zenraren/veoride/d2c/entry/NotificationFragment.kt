/*
 * Shows an animated notification preview and asks the user to allow notifications, then opens
 * MyVeoActivity and finishes the host activity. The Allow button picks a path by SDK level. On 33
 * and above it makes a runtime permission request whose callback navigates. Below that it opens
 * the system notification settings and sets settingsOpened, so the next onResume does the
 * navigation. The fragment's arguments are captured in onViewCreated and forwarded as extras to
 * MyVeoActivity, while two coroutines tied to the view lifecycle loop the animations.
 */
package com.zenraren.veoride.d2c.entry

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.home.MyVeoActivity

import app.binding.NotificationBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationFragment : BaseFragment() {
    private var binding: NotificationBinding? = null
    private var settingsOpened = false
    private var savedArguments: Bundle? = null
    /**
     * Registered in a property initializer so it exists before the fragment reaches the started
     * state, as the result API requires. The callback ignores the granted flag and navigates
     * either way.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { navigateToMyVeo() }

    // Binding accessor, only valid between onCreateView and onDestroyView
    private val bindingOrThrow: NotificationBinding
        get() = binding!!

    private fun navigateToMyVeo() {
        val intent = Intent(requireContext(), MyVeoActivity::class.java)
        // Null when the fragment had no arguments, so the intent then carries no extras.
        savedArguments?.let { intent.putExtras(it) }
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NotificationBinding.inflate(inflater, container, false)
        return bindingOrThrow.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set only after the user was sent to system settings, so coming back from there continues
        // to MyVeoActivity whether or not notifications were enabled. A resume without that step
        // leaves the flag false and does nothing.
        if (settingsOpened) {
            val intent = Intent(requireContext(), MyVeoActivity::class.java)
            savedArguments?.let { intent.putExtras(it) }
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedArguments = arguments

        bindingOrThrow.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        bindingOrThrow.cardBattery.visibility = View.GONE
        bindingOrThrow.ivDot2.visibility = View.GONE

        val anim = AlphaAnimation(0.0f, 1.0f).apply {
            fillAfter = true
            duration = 1000
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }

        // The view's lifecycleScope runs these loops until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Replays the fade-in every 3000 ms, and the single fill-after animation object is
            // shared by both views.
            repeat(Int.MAX_VALUE) {
                bindingOrThrow.cardNotification.startAnimation(anim)
                bindingOrThrow.ivDot1.startAnimation(anim)
                delay(3000)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeat(Int.MAX_VALUE) {
                // Each pass takes 3000 ms, matching the first loop. The battery card and second
                // dot stay hidden for 2000 ms, fade in over 1000 ms, then are hidden again, so
                // they flash in after the notification card.
                delay(2000)
                bindingOrThrow.cardBattery.visibility = View.VISIBLE
                bindingOrThrow.ivDot2.visibility = View.VISIBLE

                val animation = AlphaAnimation(0.0f, 1.0f).apply {
                    fillAfter = false
                    duration = 1000
                    repeatCount = 0
                    interpolator = AccelerateInterpolator()
                }
                bindingOrThrow.cardBattery.startAnimation(animation)
                bindingOrThrow.ivDot2.startAnimation(animation)
                delay(1000)
                bindingOrThrow.cardBattery.visibility = View.GONE
                bindingOrThrow.ivDot2.visibility = View.GONE
            }
        }


        bindingOrThrow.btnAllow.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsOpened = true
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                startActivity(intent)
            } else {
                settingsOpened = true
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // Below API 26 the package goes in under this plain string key, along with the app
                // uid, instead of Settings.EXTRA_APP_PACKAGE.
                intent.putExtra("app_package", requireContext().packageName)
                intent.putExtra("app_uid", requireContext().applicationInfo.uid)
                startActivity(intent)
            }
        }
    }

}
