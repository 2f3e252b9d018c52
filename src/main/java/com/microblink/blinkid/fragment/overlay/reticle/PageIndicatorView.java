package com.microblink.blinkid.fragment.overlay.reticle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import res.Dimens;

/**
 * Draws centered dots for up to 8 pages, with the active page fully opaque and the others dimmed.
 * setup must run before draw.
 */
public class PageIndicatorView extends View {

    private Paint paint;
    private int pageCount;
    private float radius;
    private float spacing;
    private int activePage = 0;

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public PageIndicatorView(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public PageIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public PageIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Configures dot color, radius and spacing and a maximum of 8 dots
     *
     * @param color color of the dots indicator
     */
    public void setup(int color, int pageCount) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        this.paint.setAntiAlias(true);

        // Page counts above 8 are capped; a count of 0 or less draws nothing.
        this.pageCount = Math.min(pageCount, 8);

        final Resources resources = getContext().getResources();
        this.radius = resources.getDimension(Dimens.dotRadius);
        this.spacing = resources.getDimension(Dimens.dotSpacing);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final float ySurface = canvas.getHeight() / 2f;
        final float xSurface = canvas.getWidth() / 2f;

        if (this.pageCount > 1) {
            // For 4 pages middleDot is 2, so dots 0 and 1 go left of center and dots 2 and 3 go
            // right.
            final int middleDot = (int) (this.pageCount / 2);
            final boolean isOdd = this.pageCount % 2 != 0;
            for (int i = 0; i < this.pageCount; i++) {
                float x;
                if (i < middleDot) {
                    // The step between dots is radius+spacing. With 4 pages, dot 0 sits 1.5 steps
                    // left of center and dot 1 sits 0.5 steps left.
                    float offset = (this.radius + this.spacing) * ((this.pageCount - 1) - (i * 2)) / 2;
                    x = xSurface - offset;
                } else if (isOdd && i == middleDot) {
                    x = xSurface;
                } else {
                    float offset = (this.radius + this.spacing) * ((this.pageCount - 1) - ((this.pageCount - i - 1) * 2)) / 2;
                    x = xSurface + offset;
                }

                // In right-to-left locales the index is mirrored, so the active dot is counted
                // from the right.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    if (this.pageCount - i - 1 != this.activePage) {
                        this.paint.setAlpha(60);
                    } else {
                        this.paint.setAlpha(255);
                    }
                } else {
                    if (i != this.activePage) {
                        this.paint.setAlpha(60);
                    } else {
                        this.paint.setAlpha(255);
                    }
                }
                canvas.drawCircle(x, ySurface, this.radius, this.paint);
            }
        }

        // A single page draws one dot with whatever alpha the paint already has, and no
        // active-page dimming.
        if (this.pageCount == 1) {
            canvas.drawCircle(xSurface, ySurface, this.radius, this.paint);
        }
    }

    /**
     * Sets the index of page that should be indicated with this view.
     *
     * @param activePage index of indicated page
     */
    public void setActivePage(int activePage) {
        this.activePage = activePage;
    }
}
