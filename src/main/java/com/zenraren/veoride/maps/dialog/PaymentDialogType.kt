/*
 * Declares an annotation that restricts an Int to a fixed set of payment dialog codes, with the
 * allowed values as constants in its companion. Marking a parameter, property or variable with it
 * lets lint flag any other Int passed or assigned there.
 */
package com.zenraren.veoride.maps.dialog

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.TYPE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPEALIAS,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Only these eight constants pass the check; a literal such as 3, which none of them holds, would
 * be flagged wherever the annotation is applied.
 */
@IntDef(
    PaymentDialogType.PAYMENT_TYPE_FAILED_ADD_CARD,
    PaymentDialogType.PAYMENT_TYPE_FAILED_CARD_INCORRECT_ZIP,
    PaymentDialogType.PAYMENT_TYPE_FAILED_CARD_INSUFFICIENT_FUNDS,
    PaymentDialogType.PAYMENT_TYPE_FAILED_CARD_DECLINE,
    PaymentDialogType.PAYMENT_TYPE_FAILED_CARD_BLOCK,
    PaymentDialogType.PAYMENT_TYPE_AGREEMENT_TERMS,
    PaymentDialogType.PAYMENT_TYPE_PRE_AUTH_FAILED,
    PaymentDialogType.PAYMENT_TYPE_FAILED_OTHERS
)
/**
 * RUNTIME retention keeps the annotation visible to reflection, while the IntDef check itself
 * happens at lint time.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PaymentDialogType {
    companion object {
        /**
         * The codes are not consecutive: 3, 7 and 9 to 19 belong to no constant.
         */
        const val PAYMENT_TYPE_FAILED_ADD_CARD = 0

        const val PAYMENT_TYPE_FAILED_CARD_INCORRECT_ZIP = 1

        const val PAYMENT_TYPE_FAILED_CARD_INSUFFICIENT_FUNDS = 2

        const val PAYMENT_TYPE_FAILED_CARD_DECLINE = 4

        const val PAYMENT_TYPE_FAILED_CARD_BLOCK = 5

        const val PAYMENT_TYPE_AGREEMENT_TERMS = 6

        const val PAYMENT_TYPE_PRE_AUTH_FAILED = 8

        const val PAYMENT_TYPE_FAILED_OTHERS = 20
    }
}
