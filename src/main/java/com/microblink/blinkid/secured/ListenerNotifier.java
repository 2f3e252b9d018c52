/*
 * Runnable that calls the owning ResultHolder's listener, read when it runs, and does nothing if
 * none is set.
 */
package com.microblink.blinkid.secured;

final class ListenerNotifier implements Runnable {
  final ResultHolder owner;

  ListenerNotifier(ResultHolder owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ResultListener listener = owner.listener;
    if (listener != null) {
      listener.onEvent();
    }
  }
}
