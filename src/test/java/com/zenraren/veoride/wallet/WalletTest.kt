/*
 * Exercises the wallet's jobs under Robolectric: adding, refusing, defaulting and deleting cards,
 * deposits, auto-reload, promo codes and the invitation code. Each test opens its first screen
 * from the map's drawer through fromDrawer. A screen started from another screen comes through
 * next, which builds the activity from the intent Robolectric recorded and keeps its controller in
 * screens so tearDown can end it. Helpers wait with rider.until before reading views, because the
 * app fills them in later. Each test checks the outcome both on screen and by reading the
 * customer's payments or profile back from the server API.
 */
package com.zenraren.veoride.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.earnrides.EarnCreditsActivity
import com.zenraren.veoride.maps.dialog.PaymentInfoDialog
import com.zenraren.veoride.wallet.home.WalletActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The wallet's jobs from the map's drawer, through the wallet's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer
    /**
     * Holds the controllers of the screens started by next, in start order; tearDown ends them
     * newest first.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        rider = Rider()
        drawer = MapDrawer(rider)
    }

    /** The screens close, as on leaving the app: the map's refresh timer and the bus subscriptions end with them. */
    @After
    fun tearDown() {
        // Each screen goes through pause, stop and destroy, newest first, before the drawer and
        // then the rider close.
        screens.reversed().forEach { it.pause().stop().destroy() }
        drawer.close()
        rider.stop()
    }

    /** Opens the map's drawer, taps the row titled [title] and starts the screen that the map asks for. */
    private fun <T : Activity> fromDrawer(title: Int, type: Class<T>): T = drawer.open(title, type).also { rider.until { true } }

    /** The screen that [from] started, started as the phone would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Takes the intent that from asked to start and checks its target class, so a wrong target
        // fails here rather than at a later view lookup.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup takes the activity through creation to resume as the platform would, and the
        // controller is kept for tearDown.
        return Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get().also { rider.until { true } }
    }

    private fun wallet() = fromDrawer(R.string.drawer_item_wallet, WalletActivity::class.java)

    /**
     * Covers only the RecyclerView's attached children, so rows scrolled out of view are not
     * listed.
     */
    private fun rows(list: RecyclerView): List<View> = list.children.toList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * True if any view under this one whose text contains text, as findViewsWithText matches it,
     * is shown.
     */
    private fun View.shows(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /** The wallet's payment rows as it shows them, the default one ticked, once they are [expected]. */
    private fun WalletActivity.assertPayments(vararg expected: String) {
        // Declared outside the wait so the assertion reports the last list read, even when the
        // rows never match.
        var shown = emptyList<String>()
        rider.until {
            // Each row becomes its payment text plus " ✓" when its default checkmark shows, and a
            // missing list reads as empty; for example, a default 4242 card gives ["•••• 4242 ✓",
            // "Add card"].
            shown = findViewById<RecyclerView>(R.id.recyclerView)?.let { rows(it) }?.map { row ->
                row.text(R.id.payment) + if (row.findViewById<View>(R.id.iv_default_checkmark).isShown) " ✓" else ""
            } ?: emptyList()
            shown == expected.toList()
        }
        // Asserts the same list again so that a mismatch fails with both lists printed.
        assertEquals(expected.toList(), shown)
    }

    private fun WalletActivity.tapPayment(title: String) =
        Finger.tap(rows(findViewById(R.id.recyclerView)).first { it.text(R.id.payment) == title })

    private fun AppCompatActivity.dialog(tag: String): View {
        var dialog: DialogFragment? = null
        // Waits for the fragment with this tag and for its view too, because a dialog fragment can
        // be found before its view is created.
        rider.until { dialog = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?; dialog?.view != null }
        return dialog!!.requireView()
    }

    /**
     * The lookup defaults to the whole window; passing a dialog's view searches inside that dialog
     * instead.
     */
    private fun Activity.tap(id: Int, view: View = window.decorView) {
        Finger.tap(view.findViewById(id))
        rider.until { true }
    }

    /** The wallet's list of no cards, its add-card row, and the card typed into its form field by field. */
    private fun WalletActivity.typeCard(number: String) {
        // Precondition: the customer has no saved card, so the list is the add-card row alone.
        assertPayments("Add card")
        tapPayment("Add card")
        rider.until { findViewById<View>(R.id.card_number_edit_text) != null }
        // The card number comes from the caller and the other fields are fixed: expiry 12/30, CVC
        // 123 and postal code 43210.
        for ((field, text) in listOf(R.id.card_number_edit_text to number, R.id.expiry_date_edit_text to "12/30",
            R.id.cvc_edit_text to "123", R.id.postal_code_edit_text to "43210"))
            Finger.type(findViewById(field), text)
        rider.until { true }
    }

    /**
     * Lists the customer's saved cards as the server reports them, by their last four digits.
     */
    private fun cards() = rider.call("GET", "/api/customers/payments").asJsonArray.map { it.asJsonObject["last4"].asString }

    /**
     * Adds a card by token straight through the API, without using the form.
     */
    private fun addCard(token: String) = rider.call("POST", "/api/customers/payments", """{"tokenId":"$token"}""")

    @Test
    fun aTypedCardIsAddedAndListed() {
        val wallet = wallet()
        // The list is the add-card row alone: Google Pay's stand-in is not ready to pay, so no Google Pay row.
        wallet.typeCard("4242 4242 4242 4242")
        wallet.tap(R.id.save_button)
        // The success message arrives in the dialog with this tag.
        val saved = wallet.dialog("stripe error")
        assertTrue(saved.shows(wallet.getString(R.string.str_card_saved)))
        wallet.tap(R.id.okButton, saved)
        // The newly saved card is listed first and marked as the default.
        wallet.assertPayments("•••• 4242 ✓", "Add card")
        assertEquals(listOf("4242"), cards())
    }

    @Test
    fun aWrongCardNumberIsRefusedByTheForm() {
        val wallet = wallet()
        // The form marks this number invalid as soon as it is typed, before save is tapped.
        wallet.typeCard("4242 4242 4242 4241")
        assertTrue(wallet.window.decorView.shows(wallet.getString(R.string.str_please_enter_a_valid_card_number)))
        wallet.tap(R.id.save_button)
        var refused: View? = null
        // The refusal appears as a PaymentInfoDialog, which is found by its type rather than by a
        // tag.
        rider.until { refused = wallet.supportFragmentManager.fragments.filterIsInstance<PaymentInfoDialog>().firstOrNull()?.view; refused != null }
        assertTrue(refused!!.shows(wallet.getString(R.string.str_unable_to_add_card)))
        // The refused card never reaches the server.
        assertEquals(emptyList<String>(), cards())
    }

    @Test
    fun setDefaultAndDeleteChangeTheList() {
        // The first card added becomes the default, as the first assertPayments shows.
        addCard("tok_visa_4242")
        addCard("tok_mastercard_4444")
        val wallet = wallet()
        wallet.assertPayments("•••• 4242 ✓", "•••• 4444", "Add card")
        wallet.tapPayment("•••• 4444")
        // Tapping a card row opens the configure_payment dialog, whose set-as-default and delete
        // rows act on that card.
        wallet.tap(R.id.tv_set_as_default, wallet.dialog("configure_payment"))
        wallet.assertPayments("•••• 4444 ✓", "•••• 4242", "Add card")
        wallet.tapPayment("•••• 4242")
        wallet.tap(R.id.tv_delete, wallet.dialog("configure_payment"))
        // Deleting the non-default card leaves the default in place.
        wallet.assertPayments("•••• 4444 ✓", "Add card")
        assertEquals(listOf("4444"), cards())
    }

    @Test
    fun aDepositRaisesTheBalance() {
        // Swaps in a rider whose features turn payPerRideEnabled on, closing the old drawer and
        // rider first in tearDown's order.
        drawer.close()
        rider.stop()
        rider = Rider { it.getAsJsonObject("features").addProperty("payPerRideEnabled", true) }
        drawer = MapDrawer(rider)
        addCard("tok_visa_4242")
        val wallet = wallet()
        wallet.tap(R.id.cl_add_funds)
        // Waits for the deposit button to be enabled and for all three options to be attached.
        rider.until { wallet.findViewById<View>(R.id.deposit_button)?.isEnabled == true && rows(wallet.findViewById(R.id.deposit_options_recyclerView)).size == 3 }
        // Rides here are paid one by one: no auto-reload is offered
        assertEquals(View.GONE, wallet.findViewById<View>(R.id.switcher_auto_reload).visibility)
        // The options by amount: $10, $20 + $2, $50 + $10; the rider picks the last.
        Finger.tap(rows(wallet.findViewById(R.id.deposit_options_recyclerView))[2].findViewById(R.id.cl_deposit_option))
        wallet.tap(R.id.deposit_button)
        // The deposit is sent only after OK in the confirmation dialog tagged deposit.
        wallet.tap(R.id.okButton, wallet.dialog("deposit"))
        assertTrue(wallet.dialog("deposit success").shows(wallet.getString(R.string.str_deposit_confirmed)))
        rider.until { wallet.findViewById<TextView>(R.id.balance_textview).text == "$60.00" }
        assertEquals("$60.00", wallet.findViewById<TextView>(R.id.balance_textview).text.toString())
        // The $50 option plus its $10 bonus makes 60, which the profile holds across deposit and
        // ride credit, so the test sums the two.
        assertEquals(60.0, rider.profile().let { it["deposit"].asDouble + it["rideCredit"].asDouble }, 0.001)
    }

    @Test
    fun whereRidersReloadTheDepositsAutoReloadIsTheServersSetting() {
        // The auto-reload flag is set on the server before the wallet opens, so the switch can
        // only take its state from the server.
        rider.call("PATCH", "/api/customers", """{"isAutoReloaded":true}""")
        addCard("tok_visa_4242")
        val wallet = wallet()
        wallet.tap(R.id.cl_add_funds)
        val reload = wallet.findViewById<CompoundButton>(R.id.switcher_auto_reload)
        // Waits for the switch to be both visible and on.
        rider.until { reload.isShown && reload.isChecked }
        assertTrue(reload.isShown && reload.isChecked)
    }

    @Test
    fun aPromoCodeAddsCredit() {
        val wallet = wallet()
        wallet.tap(R.id.cl_promos)
        Finger.type(wallet.findViewById(R.id.et_promo_code), "WELCOME5")
        wallet.tap(R.id.btn_add_promo)
        // The result comes back as a toast, so the test waits until one exists.
        rider.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(wallet.getString(R.string.add_promo_success), ShadowToast.getTextOfLatestToast())
        // Goes back from the promo screen to the wallet's home, whose balance then shows the $5.00
        // credit.
        wallet.onBackPressedDispatcher.onBackPressed()
        rider.until { wallet.findViewById<TextView>(R.id.balance_textview)?.text == "$5.00" }
        assertEquals("$5.00", wallet.findViewById<TextView>(R.id.balance_textview).text.toString())
    }

    @Test
    fun anUnknownPromoCodeShowsTheAppsMessage() {
        val earn = fromDrawer(R.string.drawer_item_earn_free_rides, EarnCreditsActivity::class.java)
        earn.tap(R.id.promo_button)
        // The wallet started from the earn screen opens straight on the promo field, with no
        // cl_promos tap.
        val wallet = next(earn, WalletActivity::class.java)
        Finger.type(wallet.findViewById(R.id.et_promo_code), "NOSUCHCODE")
        wallet.tap(R.id.btn_add_promo)
        rider.until { wallet.findViewById<View>(R.id.tv_notice).isShown }
        assertEquals(wallet.getString(R.string.str_promo_code_invalid), wallet.findViewById<TextView>(R.id.tv_notice).text.toString())
        // The unknown code adds no ride credit.
        assertEquals(0.0, rider.profile()["rideCredit"].asDouble, 0.0)
    }

    @Test
    fun theInvitationCodeSharedIsTheServers() {
        val earn = fromDrawer(R.string.drawer_item_earn_free_rides, EarnCreditsActivity::class.java)
        rider.until { earn.findViewById<View>(R.id.share_button).isEnabled }
        // With no deposit, the screen says that ride credit covers rides only
        rider.until { earn.findViewById<View>(R.id.tv_credit_warning).isShown }
        assertEquals(earn.getString(R.string.str_credit_only_cover_cost_wallet), earn.findViewById<TextView>(R.id.tv_credit_warning).text.toString())
        earn.tap(R.id.share_button)
        // The share button starts a chooser, and the intent being shared is its EXTRA_INTENT.
        val shared = shadowOf(earn).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text must end with the invite code that the server holds for this customer.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" invite code " + rider.profile()["inviteCode"].asString))
    }
}
