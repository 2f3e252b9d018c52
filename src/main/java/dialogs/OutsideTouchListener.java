/*
 * Touch listener for a dialog window. Touches inside the dialog's content area are left to normal
 * dispatch. Touches outside it are copied, rewritten and passed to Dialog.onTouchEvent. The
 * content bounds are shifted by the left and top of the Rect given at construction.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        float contentLeft = content.getLeft() + this.left;
        float contentRight = content.getWidth() + contentLeft;
        float contentTop = content.getTop() + this.top;
        // Example: content at (0,0) sized 300x200 with a Rect inset of (20,40) gives the bounds
        // (20,40)-(320,240).
        RectF rectF = new RectF(contentLeft, contentTop, contentRight, content.getHeight() + contentTop);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        // ACTION_UP (1) becomes ACTION_OUTSIDE (4) in the copy; every other action keeps its
        // value.
        if (motionEvent.getAction() == 1) {
            outsideEvent.setAction(4);
        }
        // Below API 28 the copy always becomes ACTION_DOWN (0) placed one pixel past the window
        // slop, so it lands outside the window; for example, a slop of 8 gives (-9,-9).
        if (Build.VERSION.SDK_INT < 28) {
            outsideEvent.setAction(0);
            int slop = this.touchSlop;
            outsideEvent.setLocation(-(slop + 1), -(slop + 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
