/*
 * Shows a bottom-anchored retry dialog that cannot be cancelled by the back key or an outside
 * touch. While the dialog is started, a ten-second timer runs. If the timer fires, the dialog
 * dismisses itself, raises the stored chain-lock attempt count by one, and passes the new count to
 * the hosting context. That context must implement UnlockListener, because onAttach casts it.
 * onStop cancels the timer, and each onStart begins it anew. The dismiss button reports through an
 * OnDismissListener set by the caller.
 */
package com.zenraren.veoride.unlock

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RetryDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.putInt2

class UnlockCallbacks : BaseDialogFragment() {
    private var _binding:RetryDialogBinding? = null
    private val binding get() = _binding!!

    private var attemptListener:UnlockListener? = null
    private var dismissListener:OnDismissListener? = null

    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where dismiss is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())


    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        binding.btnDismiss.setOnClickListener(this::onDismissClick)
    }


    private fun onDismissClick(v:View) {
        // Without a dismiss listener, the button does nothing and the dialog stays open.
        dismissListener?.let {
            it.onDismiss()
            dismiss()
        }
    }


    fun setDismissListener(listener:OnDismissListener) {
        this.dismissListener = listener
    }


    override fun onCreateView(
        inflater:LayoutInflater,
        container:ViewGroup?,
        savedState:Bundle?
    ): View {
        _binding = RetryDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onAttach(context:Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement UnlockListener.
        attemptListener = context as UnlockListener
    }


    override fun onDetach() {
        super.onDetach()
        attemptListener = null
    }


    override fun onResume() {
        super.onResume()

        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val displayMetrics = DisplayMetrics()
            activity?.let {
                it.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }

            val params = it.attributes
            params?.width = displayMetrics.widthPixels
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM

            it.attributes = params
        }
    }


    override fun onStart() {
        super.onStart()

        // 10000 ms is ten seconds. Each start posts a fresh callback, so a stop and restart begins
        // a full ten seconds again.
        handler.postDelayed(::onRetryTimeout, 10000)
    }


    override fun onStop() {
        super.onStop()

        // Clears every pending callback so the timeout cannot fire while the dialog is stopped.
        handler.removeCallbacksAndMessages(null)
    }


    // Closes the dialog and counts one more chain lock attempt
    private fun onRetryTimeout() {
        dismiss()

        // For example, a stored count of 2 becomes 3, which is saved and then passed to onAttempt.
        val attempts = getInt2("chain_lock_attempts", 0) + 1
        putInt2("chain_lock_attempts", attempts)
        // attemptListener is set in onAttach, and onStop removes this callback, so it only runs
        // while the fragment is attached.
        attemptListener!!.onAttempt(attempts)
    }


    interface OnDismissListener {
        fun onDismiss()
    }


    interface UnlockListener {
        fun onAttempt(attempt:Int)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
