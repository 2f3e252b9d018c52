package com.zenraren.veoride.membership.home

import android.view.View
import android.widget.TextView
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where the market offers a local pass, the drawer's first row opens it; choosing it asks to scan an ID, the step
 * where the pass screen hands over to the ID scanner (tested with the scanner).
 */
@RunWith(RobolectricTestRunner::class)
class VeoPassTest {
    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer

    @Before
    fun setUp() {
        rider = Rider()
        drawer = MapDrawer(rider)
    }

    @After
    fun tearDown() {
        drawer.close()
        rider.stop()
    }

    @Test
    fun theLocalPassFromTheDrawerAsksForAnIdScan() {
        val pass = drawer.open(R.string.str_local_passes, VeoPassActivity::class.java)
        rider.until { pass.findViewById<TextView>(R.id.samopass).text == "Local Pass" }
        pass.findViewById<View>(R.id.samolay).performClick()
        var sheet: View? = null
        rider.until { sheet = pass.supportFragmentManager.findFragmentByTag("samoresqdialog")?.view; sheet != null }
        assertTrue(sheet!!.findViewById<View>(R.id.verifynow).isEnabled)
    }
}
