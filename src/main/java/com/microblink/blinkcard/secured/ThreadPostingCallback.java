/*
 * Session listener that does no work on the calling thread: each callback posts a Runnable to the
 * owner's worker, which then calls CameraSessionController.handleCallback with that owner.
 */
package com.microblink.blinkcard.secured;

class ThreadPostingCallback implements SessionCallbacks.SessionListener {

    final CameraSessionController owner;

    ThreadPostingCallback(CameraSessionController owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback() {
        owner.worker.post(new Runnable() {
            @Override
            public void run() {
                CameraSessionController.handleCallback(ThreadPostingCallback.this.owner);
            }
        });
    }
}
