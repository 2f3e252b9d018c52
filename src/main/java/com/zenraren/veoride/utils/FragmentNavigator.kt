/*
 * Opens a URL in whichever app handles it and puts fragments into a container view through
 * fragment transactions. The two fragment helpers differ only in whether the change is recorded on
 * the back stack.
 */
package com.zenraren.veoride.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.common.base.Preconditions

object FragmentNavigator {

    fun openUrl(context: Context, url: String) {
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The activity starts only when some app can handle the VIEW intent, so an unhandled URL
        // does nothing instead of throwing ActivityNotFoundException.
        if (webIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(webIntent)
        }
    }

    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, id: Int) {
        Preconditions.checkNotNull(fragmentManager)
        Preconditions.checkNotNull(fragment)
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(id, fragment)
        // Recording the transaction lets Back pop it and bring back the fragment that was in the
        // container before.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, id: Int) {
        Preconditions.checkNotNull(fragmentManager)
        Preconditions.checkNotNull(fragment)
        val transaction = fragmentManager.beginTransaction()
        // Unlike replaceFragment, this is not put on the back stack, so Back does not restore the
        // earlier fragment.
        transaction.replace(id, fragment)
        transaction.commit()
    }
}
