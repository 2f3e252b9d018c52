/*
 * Shows a bottom sheet with an icon, a title, detail text and two buttons, each of which runs an
 * optional action and then dismisses the sheet. The texts and icon come from the fragment
 * arguments that newInstance sets, so they survive the system recreating the sheet. The actions
 * live only in fields, so a restored sheet runs none until setPrimaryAction is called again. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import app.binding.DialogBottomBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * These travel in each sheet's arguments, so every instance shows its own, also when the
         * system restores it.
         */
        fun newInstance(@DrawableRes backgroundRes: Int, titleText: String, detailText: String): InfoBottomSheetDialog {
            return InfoBottomSheetDialog().also {
                // The keys must match the ones the getters below read.
                it.arguments = bundleOf("backgroundRes" to backgroundRes, "titleText" to titleText, "detailText" to detailText)
            }
        }
    }

    /**
     * These are read on each access. A missing string falls back to empty, and a missing
     * backgroundRes falls back to 0.
     */
    private val detailText get() = requireArguments().getString("detailText", "")
    private val titleText get() = requireArguments().getString("titleText", "")
    private val backgroundRes get() = requireArguments().getInt("backgroundRes")

    private var _binding: DialogBottomBinding? = null
    /**
     * This throws if it is used outside the view lifecycle, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null

    fun setPrimaryAction(listener: () -> Unit) {
        this.primaryAction = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Once the dialog shows, this clears the default background of the sheet's container,
            // so only the layout's own background is drawn.
            setOnShowListener {
                (view?.parent as ViewGroup).background = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBottomBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view tree from being held while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvBottomDialogTitle.text = titleText
        binding.tvBottomDialogDescription.text = detailText
        binding.ivBottomDialogIcon.setBackgroundResource(backgroundRes)
        binding.btnCancel.setOnClickListener {
            secondaryAction?.invoke()
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            // The action runs before dismiss, so it still executes while the sheet is attached.
            primaryAction?.invoke()
            dismiss()
        }
    }
}
