/*
 * Inflates its layout, then sets the title from the overridable title resource and the confirm
 * label. In onResume it restyles the dialog window into a full-width bar at the bottom with a
 * transparent background. The confirm button runs the optional callback and then dismisses; the
 * close icon only dismisses.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.UnregisterDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment

/**
 * Bottom dialog with a title and one confirm button; the battery-too-low notice of a firmware
 * update. Confirming calls onConfirm, closing only dismisses.
 */
open class ConfirmDialogFragment(private val onConfirm: (() -> Unit)? = null) : BaseDialogFragment() {

    private var binding: UnregisterDialogBinding? = null

    /**
     * Subclasses override this to reuse the dialog with another title.
     */
    protected open val title get() = R.string.str_battery_too_low_to_update

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UnregisterDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog's window exists by then. The transparent background
        // leaves only the layout's own drawing visible.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = window.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.title.text = getString(title)
        binding!!.btnConfirm.text = getString(R.string.str_confirm)
        binding!!.closeIcon.setOnClickListener { dismiss() }
        binding!!.btnConfirm.setOnClickListener {
            // The callback runs before dismissal; with no callback, confirming only dismisses.
            onConfirm?.invoke()
            dismiss()
        }
    }
}
