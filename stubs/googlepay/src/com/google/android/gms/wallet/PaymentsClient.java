// Stand-in for Google Pay's PaymentsClient (com.google.android.gms:play-services-wallet is not
// served by the registry). It answers that the device is not ready to pay; only a test's own call
// to setReadyToPayForTests may change that. No payment sheet is ever shown.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyToPay = false;

    /** For tests only: what isReadyToPay answers from now on. */
    public static void setReadyToPayForTests(boolean ready) {
        readyToPay = ready;
    }

    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * The request is ignored here; the real client asks Google Play services about it.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }
}
