/*
 * Writes a PaymentTipsOptional to a Parcel and reads it back through its creator, for one value
 * with every field set and one with only textIndex. Equality after the round trip shows the
 * nullable fields are read in the same order they were written, whether or not they are null.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentTipsOptionalTest {

    private fun roundTrip(tips: PaymentTipsOptional): PaymentTipsOptional {
        val parcel = Parcel.obtain()
        try {
            tips.writeToParcel(parcel, 0)
            // After writing, the position sits at the end; without rewinding to 0 the creator
            // would read past the data.
            parcel.setDataPosition(0)
            return PaymentTipsOptional.createFromParcel(parcel)
        } finally {
            // finally returns the parcel to the pool even when reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun nullableFieldsSurviveTheParcelInWriteOrder() {
        val full = PaymentTipsOptional(true, HyperLink("https://example.invalid/terms", "terms"), 3)
        assertEquals(full, roundTrip(full))
        val bare = PaymentTipsOptional(textIndex = 2)
        assertEquals(bare, roundTrip(bare))
    }
}
