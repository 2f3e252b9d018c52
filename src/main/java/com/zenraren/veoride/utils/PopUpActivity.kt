/*
 * Shows an alert that offers to contact support, on top of this activity's own layout. Choosing
 * either button finishes the activity.
 */
package com.zenraren.veoride.utils

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.help.ui.MavenoidActivity

class PopUpActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pop_up)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.str_having_trouble))
        alertDialogBuilder.setMessage(getString(R.string.str_get_in_touch))
        // This opens MavenoidActivity and finishes this one, so Back from the support screen does
        // not return to the prompt.
        alertDialogBuilder.setPositiveButton(getString(R.string.str_contact_support)) { loadingBar, _ ->
            this.startActivity(
                Intent(
                    this,
                    MavenoidActivity::class.java
                )
            )
            finish()
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.str_btn_cancel)) { di: DialogInterface, _ ->
            di.cancel()
            // cancel() closes the dialog, and finish() then ends this activity as well.
            finish()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
