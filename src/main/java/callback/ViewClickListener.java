/*
 * Adapts Android's click callback to ClickHandler. Each instance is fixed to one handler and one
 * source number at construction, and every click forwards both of them along with the clicked
 * view.
 */
package callback;

import android.view.View;

/**
 * The click listener that data bindings set on their views: it hands each click to the binding,
 * with the number that the binding gave this listener, so that one handler serves several views.
 */
public final class ViewClickListener implements View.OnClickListener {
  final ClickHandler mListener;
  final int mSourceId;

  /**
   * Nothing is checked here, so the handler must be non-null before the first click.
   */
  public ViewClickListener(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  /** Implemented by a binding whose layout routes clicks to its view model. */
  public interface ClickHandler {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
