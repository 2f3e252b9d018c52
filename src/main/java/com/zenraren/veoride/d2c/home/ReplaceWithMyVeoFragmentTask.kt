/*
 * Two seconds after it starts, swaps the activity's current fragment for a new MyVeoFragment, but
 * only if lastTimestamp has not changed in those two seconds and the fragment is still set.
 */
package com.zenraren.veoride.d2c.home

import com.zenraren.veoride.R
import kotlinx.coroutines.delay

class ReplaceWithMyVeoFragmentTask(private val activity: MyVeoActivity) : AsyncTask {
    override suspend fun run() {
        delay(2000)
        if (System.currentTimeMillis() - activity.lastTimestamp >= 2000 && activity.fragment != null) {
            // The transaction is posted to the UI thread because the coroutine may resume on
            // another thread.
            activity.runOnUiThread {
                replaceWithMyVeoFragment(activity)
            }
        }
    }

    private fun replaceWithMyVeoFragment(activity: MyVeoActivity) {
        val transaction = activity.supportFragmentManager.beginTransaction()

        val newFragment = MyVeoFragment().apply {
            arguments = activity.extras
        }

        transaction.replace(R.id.container, newFragment, MyVeoFragment::class.java.simpleName)
            .remove(activity.fragment!!).commit()
        // Clearing the field makes any later run of this task skip the swap, because the check in
        // run() needs a non-null fragment.
        activity.fragment = null
    }
}
