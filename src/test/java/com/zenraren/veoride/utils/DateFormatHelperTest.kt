/*
 * Checks formatDuration for minute counts over an hour: 90 gives the singular "1 hour 30 mins",
 * 125 the abbreviated plural "2 hrs 5 mins".
 */
package com.zenraren.veoride.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class DateFormatHelperTest {

    @Test
    fun aTripOverAnHourShowsItsHoursAndMinutes() {
        assertEquals("1 hour 30 mins", DateFormatHelper.formatDuration(90.0))
        assertEquals("2 hrs 5 mins", DateFormatHelper.formatDuration(125.0))
    }
}
