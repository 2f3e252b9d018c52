package com.zenraren.veoride.wallet.membership

import androidx.fragment.app.Fragment

/** A membership page of the wallet; WalletActivity titles it by its class name. */
class CurrentMembershipFragment : Fragment()
