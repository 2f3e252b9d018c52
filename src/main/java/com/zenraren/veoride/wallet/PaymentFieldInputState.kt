/*
 * Integer constants for the state of a payment input field: editing, correct or incorrect. The
 * IntDef annotation lets lint limit annotated ints to these three values.
 */
package com.zenraren.veoride.wallet

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Only 0, 1 and 2 are accepted where this annotation is applied, and runtime retention keeps it
 * readable by reflection.
 */
@IntDef(
    PaymentFieldInputState.PAYMENT_FIELD_EDITING,
    PaymentFieldInputState.PAYMENT_FIELD_CORRECT,
    PaymentFieldInputState.PAYMENT_FIELD_INCORRECT
)
@Retention(AnnotationRetention.RUNTIME)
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
annotation class PaymentFieldInputState {
    companion object{
        const val PAYMENT_FIELD_EDITING = 0
        const val PAYMENT_FIELD_CORRECT = 1
        const val PAYMENT_FIELD_INCORRECT = 2
    }
}
