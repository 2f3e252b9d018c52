/*
 * A base bottom dialog that receives a BottomDialogData through its arguments bundle, inflates one
 * shared layout with left, right, bottom and close views, and reports taps to an
 * OnButtonClickListener. withData must be called before the dialog is shown, since
 * createContentView reads the data back from arguments and hands it to onDataChanged before
 * inflating. Every tap is reported and then dismisses the dialog; onViewCreated pins the window to
 * the bottom edge at full width.
 */
package com.zenraren.veoride.maps.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogInfoBaseBottomBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import androidx.core.os.BundleCompat

abstract class BottomDialogFragment : BaseDialogFragment(), View.OnClickListener {
    companion object

    private var dialogData: BottomDialogData? = null
    private var binding: DialogInfoBaseBottomBinding? = null
    private var buttonClickListener: OnButtonClickListener? = null
    fun getButtonClickListener(): OnButtonClickListener? {
        return buttonClickListener
    }

    fun setButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    fun withData(data: BottomDialogData): BottomDialogFragment {
        // Keeping the data in arguments rather than a field lets it survive the fragment being
        // recreated, because Android restores arguments.
        arguments = Bundle().apply {
            putParcelable("DIALOG_PARAMS", data)
        }
        return this
    }

    open fun onDataChanged(data: BottomDialogData?) {}

    open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = run {
        // Null when withData was never called, and subclasses then get null in onDataChanged.
        dialogData = arguments?.let {
            BundleCompat.getParcelable(it, "DIALOG_PARAMS", BottomDialogData::class.java)
        }
        // Runs before inflation, so on a first view the binding is still null and getBinding would
        // throw here.
        onDataChanged(dialogData)
        DialogInfoBaseBottomBinding.inflate(inflater, container, false).also {
            setBinding(it)
            getBinding().btnLeft.setOnClickListener(this)
            getBinding().btnRight.setOnClickListener(this)
            getBinding().btnBottom.setOnClickListener(this)
            getBinding().ivClose.setOnClickListener(this)

        }.root
    }


    open fun getDimAmount() = 0.0f

    fun getBinding(): DialogInfoBaseBottomBinding {
        // Throws if called before createContentView has set a binding.
        return findBinding()!!
    }

    /**
     * Open so a subclass can keep its binding elsewhere; getBinding always reads through this
     * method.
     */
    open fun findBinding(): DialogInfoBaseBottomBinding? {
        return binding
    }

    open fun setBinding(binding: DialogInfoBaseBottomBinding?) {
        this.binding = binding
    }

    fun getData(): BottomDialogData? {
        return dialogData
    }

    override fun onClick(v: View?) {
        // Any tap on the four views reports the view and then dismisses, so a listener can't keep
        // the dialog open.
        buttonClickListener?.onButtonClick(v)
        dismiss()
    }

    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = kotlin.runCatching {
            OutsideTapDialog(requireContext(), theme, isCanceledOnTouchOutside()) {
                // Reports null as the view, which lets listeners tell this case apart from a
                // button tap.
                buttonClickListener?.onButtonClick(null)
            }.also {
                it.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
        // If building the custom dialog fails, the platform default dialog is used instead.
        return d ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = run {
        createContentView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.also { window ->
            window.also {
                it.setDimAmount(getDimAmount())
                // A fully transparent background; the dim level comes from getDimAmount, 0 unless
                // a subclass overrides it.
                it.setBackgroundDrawable(ColorDrawable(0x00000000))
                val metrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                val params = it.attributes?.apply {
                    // Anchors the window to the bottom edge, full width and only as tall as its
                    // content.
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                it.attributes = params
            }
        }
    }
}
