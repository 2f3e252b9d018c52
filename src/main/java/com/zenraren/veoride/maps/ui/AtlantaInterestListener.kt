/*
 * When the user confirms the Atlanta interest dialog, the choice is saved in preferences and the
 * petition page opens in WebViewActivity, started through the dialog.
 */
package com.zenraren.veoride.maps.ui

import android.content.Intent
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.maps.dialog.AtlantaInterestDialog
import com.zenraren.veoride.utils.putBoolean2

//感兴趣
class AtlantaInterestListener internal constructor(private val dialog: AtlantaInterestDialog) :
    AtlantaInterestDialog.ConfirmListener {
    override fun onConfirm() {
        // The flag is written before the launch, so it is already stored even if starting the
        // activity fails.
        putBoolean2("sp_atlanta_interested", true)
        val intent = Intent(dialog.requireContext(), WebViewActivity::class.java)
        intent.putExtra("url", WebViewActivity.pageUrl("petition"))
        dialog.startActivity(intent)
    }
}
