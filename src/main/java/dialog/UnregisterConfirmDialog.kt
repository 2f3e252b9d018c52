/*
 * Gives ConfirmDialogFragment only the title resource; onConfirm, which may be null, is handed on
 * unchanged.
 */
package dialog

import com.zenraren.veoride.R

/**
 * Asks before the vehicle is unregistered; confirming starts the unregistering.
 */
class UnregisterConfirmDialog(onConfirm: (() -> Unit)? = null) : ConfirmDialogFragment(onConfirm) {
    override val title get() = R.string.str_unregister_vehicle_confirm
}
