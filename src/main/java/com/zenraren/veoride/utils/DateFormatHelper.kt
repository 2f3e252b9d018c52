/*
 * Turns raw numbers into display text for ride prices, durations and calendar names. The price
 * formatters treat null or zero as "$0", or as null in formatIncome and formatCost. All of them
 * except formatDollars show amounts under a dollar as cents. formatPriceSummary builds on
 * formatPrice and formatDuration to assemble the fare text for a VehicleData from string
 * resources.
 */
package com.zenraren.veoride.utils

import android.content.Context
import com.zenraren.veoride.R
import com.zenraren.veoride.unlock.model.VehicleData
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.text.Regex

object DateFormatHelper {
    /**
     * Works on the Double's toString, so 3.0 becomes "3" and 1.5 stays "1.5".
     */
    fun Double?.trimTrailingZeros(): String {
        var str = this.toString()
        if (str.contains('.')) {
            // The first match that reaches the end of "100.0" is ".0", so the integer digits
            // survive and the result is "100".
            val regex = Regex("\\.?0*$")
            str = str.replace(regex, "")
        }
        return str
    }

    fun formatTotalPrice(
        price: Double?,
        ridePrice: Double,
        context: Context?
    ): String {
        // A null price makes the whole total null, so the result is "$0" whatever ridePrice is.
        val totalPrice = price?.plus(ridePrice)
        return if (totalPrice == null || totalPrice == 0.toDouble()) {
            "$0"
        } else {
            // This is a whole-number check: for 3.0, round gives 3 and 3 minus 3.0 is 0, so the
            // result is "$3". Below a dollar the cents are summed in BigDecimal, so 0.25 + 0.5
            // gives "75¢".
            if (round(totalPrice).minus(totalPrice) == 0.toDouble()) {
                "$${totalPrice.toInt()}"
            } else if (totalPrice < 1) {
                // price is non-null here because totalPrice is
                (BigDecimal.valueOf(price!!)
                    .add(BigDecimal.valueOf(ridePrice))).multiply(BigDecimal.valueOf(100)).toInt()
                    .toString() + "¢"
            } else {
                // Without a Context the Double prints raw, so 2.5 becomes "$2.5".
                if (context != null) {
                    context.getString(R.string.cost, totalPrice)
                } else {
                    "$$totalPrice"
                }
            }
        }
    }

    fun formatPrice(
        price: Double?,
        context: Context? = null
    ): String {
        return if (price == null || price == 0.toDouble()) {
            "$0"
        } else {
            if (round(price).minus(price) == 0.toDouble()) {
                "$${price.toInt()}"
            } else if (price < 1) {
                // BigDecimal.valueOf starts from the Double's decimal string, so 0.29 becomes
                // exactly 29. Plain 0.29 * 100 in double is 28.999999999999996, which toInt would
                // cut to 28.
                BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100)).toInt()
                    .toString() + "¢"
            } else {
                if (context != null) {
                    context.getString(R.string.cost, price)
                } else {
                    "$$price"
                }
            }
        }
    }

    fun formatDollars(price: Double?): String {
        // Every non-zero value gets two decimals via String.format in the default locale, so 2.5
        // gives "$2.50".
        return if (price == null || price == 0.toDouble()) {
            "$0"
        } else {
            String.format("$%.2f", price)
        }
    }

    fun formatDuration(duration: Double): String {
        // Anything up to one minute, including 0 and negative values, shows "1 min".
        return if (duration <= 1) {
            "1 min"
        } else {
            // Exactly 60 is not over 60, so it shows "60 mins". 60.5 rounds up to 61 and shows "1
            // hour 1 min". Below 60, fractions round up, so 1.2 shows "2 mins".
            if (duration > 60) {
                val total = ceil(duration)
                val hours = floor(total / 60.0)
                val mins = (total % 60.0).toInt()
                // Hours and leftover minutes are shown separately. 125 gives "2 hrs 5 mins",
                // 90 gives "1 hour 30 mins".
                var result = if (hours > 1) {
                    "${hours.toInt()} hrs"
                } else {
                    "${hours.toInt()} hour"
                }
                if (mins > 0) {
                    result += if (mins > 1) " $mins mins" else " $mins min"
                }
                result
            } else {
                "${ceil(duration).toInt()} mins"
            }
        }
    }

    fun formatIncome(
        context: Context,
        income: Double?
    ): String? {
        // Under a dollar the value shows as cents, so 0.75 gives "75¢". Every other amount, whole
        // or not, goes through the income resource, with no whole-dollar branch.
        return if (income == null || income == 0.toDouble()) {
            null
        } else {
            if (income < 1) {
                BigDecimal.valueOf(income).multiply(BigDecimal.valueOf(100)).toInt()
                    .toString() + "¢"
            } else {
                context.getString(R.string.income, income)
            }
        }
    }

    fun formatCost(
        context: Context,
        cost: Double?
    ): String? {
        return if (cost == null || cost == 0.toDouble()) {
            null
        } else {
            if (cost < 1) {
                BigDecimal.valueOf(cost).multiply(BigDecimal.valueOf(100)).toInt()
                    .toString() + "¢"
            } else {
                context.getString(R.string.cost, cost)
            }
        }
    }

    /**
     * Numbering starts at 1 for January; 0 or 13 give an empty string.
     */
    fun monthName(monthNumber: Int): String {
        return when (monthNumber) {
            1 -> "January"
            2 -> "February"
            3 -> "March"
            4 -> "April"
            5 -> "May"
            6 -> "June"
            7 -> "July"
            8 -> "August"
            9 -> "September"
            10 -> "October"
            11 -> "November"
            12 -> "December"
            else -> ""
        }
    }

    fun monthAbbreviation(monthNumber: Int): String {
        return when (monthNumber) {
            1 -> "Jan"
            2 -> "Feb"
            3 -> "Mar"
            4 -> "Apr"
            5 -> "May"
            6 -> "Jun"
            7 -> "Jul"
            8 -> "Aug"
            9 -> "Sept"
            10 -> "Oct"
            11 -> "Nov"
            12 -> "Dec"
            else -> ""
        }
    }

    fun formatPriceSummary(context: Context?, vehicleData: VehicleData?): String {
        val sb = StringBuilder()
        // A null vehicleData leaves the builder empty, so the result is an empty string.
        vehicleData?.let {
            val freeMin: Double? = it.price?.freeRideMinutes
            // With free minutes the fare is one combined sentence built from the unlock fee, the
            // free duration and the ride price. return@let then skips the separate pieces below.
            if (freeMin != null && freeMin > 0) {
                val unlockFee: Double? = it.price?.unlockFee
                val ridePrice: Double? = it.price?.price
                val summary1 = context?.resources?.getString(
                    R.string.str_ppr_price_unlock,
                    formatPrice(unlockFee),
                    formatDuration(freeMin),
                    formatPrice(ridePrice)
                )
                sb.append(summary1)
                return@let
            }

            // Otherwise up to three pieces are appended in order: unlock fee, ride price, then
            // charge unit. Each piece is skipped when its value is null.
            it.price?.unlockFee?.toDouble()?.let {
                val summary1 =
                    context?.resources?.getString(R.string.str_price_unlock, formatPrice(it))
                sb.append(summary1)

            }
            it.price?.price?.toDouble()?.let {
                val summary2 = context?.resources?.getString(
                    R.string.str_price_charge_amount,
                    formatPrice(it)
                )
                sb.append(summary2)

            }
            // The frequency is truncated to Int. A value of 2 or more uses the unit resource with
            // the count, while 1, 0 or less use the one-minute text.
            it.price?.frequency?.toInt()?.let {
                if (it > 1) {
                    val summary3 = context?.resources?.getString(R.string.str_price_charge_unit, it)
                    sb.append(summary3)
                } else {
                    val summary3 = context?.resources?.getString(R.string.str_price_charge_one_min)
                    sb.append(summary3)
                }
            }
        }

        return sb.toString()
    }

    /**
     * Numbering is Monday-first, from 1 for Monday to 7 for Sunday; other values give an empty
     * string.
     */
    fun dayName(dayNumber: Int): String {
        return when (dayNumber) {
            1 -> "Monday"
            2 -> "Tuesday"
            3 -> "Wednesday"
            4 -> "Thursday"
            5 -> "Friday"
            6 -> "Saturday"
            7 -> "Sunday"
            else -> ""
        }
    }
}
