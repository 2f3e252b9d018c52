/*
 * Draws a quadrilateral onto a canvas as a rounded rectangle after passing it through the mapper
 * to convert its coordinates. The stroke paint is set up once in the constructor: anti-aliased,
 * opaque white, round caps, outline only.
 */
package com.microblink.blinkid.secured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.microblink.blinkid.geometry.Quadrilateral;

public final class QuadrilateralRenderer implements OverlayRenderer {
    private QuadrilateralMapping.Mapper source;
    private Paint paint;

    public QuadrilateralRenderer(QuadrilateralMapping.DefaultMapper source, Context context) {
        this.source = source;
        this.paint = new Paint(1);
        this.paint.setColor(-1);
        // The stroke width is densityDpi / 50 rounded up, so 420 dpi gives (420 + 49) / 50 = 9
        // pixels.
        this.paint.setStrokeWidth((context.getResources().getDisplayMetrics().densityDpi + 49) / 50);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public final void draw(Quadrilateral quadrilateral, Canvas canvas) {
        Quadrilateral mapped = this.source.map(quadrilateral).getQuadrilateral();
        // Only the upper-left and lower-right corners are used. The result is axis-aligned, with a
        // 30-pixel corner radius.
        canvas.drawRoundRect(new RectF(mapped.getUpperLeft().getX(), mapped.getUpperLeft().getY(), mapped.getLowerRight().getX(), mapped.getLowerRight().getY()), 30.0F, 30.0F, this.paint);
    }

    public final QuadrilateralMapping.Mapper getSource() {
        return this.source;
    }
}
