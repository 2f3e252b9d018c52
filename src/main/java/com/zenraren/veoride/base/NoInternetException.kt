/*
 * IOException signalling no network connection; BaseViewModel groups it with connection failures.
 */
package com.zenraren.veoride.base

import java.io.IOException

class NoInternetException : IOException()
