package com.microblink.blinkid.fragment.overlay.reticle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class TouchInterceptRelativeLayout extends RelativeLayout {
    private TouchListener touchListener;

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public TouchInterceptRelativeLayout(Context context) {
        super(context);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public TouchInterceptRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public TouchInterceptRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            this.touchListener.onTouch();
        }
        return false;
    }

    /**
     * Sets touch callback to call the delegate when touch event occur.
     *
     * @param touchListener touch event callback
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The delegate interface for receiving touch events.
     */
    public interface TouchListener {
        /**
         * Called when touch event occurs.
         */
        public void onTouch();
    }
}
