/*
 * Supplies only the prompt's title resource; the buttons and the optional confirm callback come
 * from ConfirmDialogFragment.
 */
package dialog

import com.zenraren.veoride.R

/**
 * The first-visit prompt to make MyVeo the default screen; confirming opens the settings tab.
 */
class SetDefaultDialog(onConfirm: (() -> Unit)? = null) : ConfirmDialogFragment(onConfirm) {
    override val title get() = R.string.str_set_my_veo_as_default
}
