/*
 * Hosts the card-scanning overlay: it inflates the overlay layout, looks up its child views once,
 * and reshapes them to suit the card type and screen orientation. setIsForVerticalCard swaps the
 * card area's aspect ratio between two dimension resources and sets a flag so that the next
 * onLayout redoes its work even if the bounds have not changed. During a layout pass,
 * onSizeChanged runs before onLayout. In landscape, it measures the hint text, which onLayout then
 * uses to size the top spacer. In portrait with a vertical card, onLayout gives each side panel a
 * fixed share of the width.
 */
package com.microblink.blinkcard.fragment.overlay.blinkcard;

import ad.Colors;
import ad.Dimens;
import ad.Ids;
import ad.Layouts;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.microblink.blinkcard.view.layout.AspectRatioFrameLayout;
import com.microblink.blinkcard.view.viewfinder.ScanLineViewfinder;

public class BlinkCardOverlayLayout extends RelativeLayout {

    private final ScanLineViewfinder viewfinder;
    private final FrameLayout container;
    private final TextView hintText;
    private final ImageView microblinkAdView;
    private final View topSpacer;
    private final View leftPanel;
    private final View rightPanel;
    private final AspectRatioFrameLayout aspectRatioLayout;

    /**
     * Defaults to a horizontal card. onLayout resizes the side panels only while this is true.
     */
    private boolean isVerticalCard = false;
    /**
     * Set by setIsForVerticalCard and cleared in onLayout, so one pass reapplies padding and panel
     * sizes even when the bounds are unchanged.
     */
    private boolean cardTypeChanged = false;

    public void setIsForVerticalCard(boolean isVerticalCard) {
        this.isVerticalCard = isVerticalCard;
        this.cardTypeChanged = true;

        if (isVerticalCard) {
            // change card aspect ratio
            TypedValue val = new TypedValue();
            // The resource is read as a float value and resolved through references, so it must be
            // declared as a float-type dimension.
            getContext().getResources().getValue(Dimens.verticalCardAspectRatio, val, true);

            aspectRatioLayout.setAspectRatio(val.getFloat());
        } else {
            // change card aspect ratio
            TypedValue val = new TypedValue();
            getContext().getResources().getValue(Dimens.horizontalCardAspectRatio, val, true);

            aspectRatioLayout.setAspectRatio(val.getFloat());
        }

        // requestLayout schedules a pass that reaches onLayout, where the set flag forces the
        // sizes to be recomputed.
        aspectRatioLayout.invalidate();

        // update layout params
        requestLayout();
        invalidate();
    }

    /**
     * Forwards a View visibility constant to the ad image.
     */
    public void setMicroblinkAdVisibility(int visibility) {
        microblinkAdView.setVisibility(visibility);
    }

    public BlinkCardOverlayLayout(Context context) {
        this(context, null);
    }

    public BlinkCardOverlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlinkCardOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating attaches the overlay's children to this layout, so it must come before every
        // findViewById below.
        View.inflate(context, Layouts.blinkCardOverlay, this);

        viewfinder = (ScanLineViewfinder) findViewById(Ids.scanLineViewfinder);
        container = (FrameLayout) findViewById(Ids.viewfinderContainer);
        hintText = (TextView) findViewById(Ids.hintText);
        microblinkAdView = (ImageView) findViewById(Ids.microblinkAd);
        topSpacer = findViewById(Ids.topSpacer);
        leftPanel = findViewById(Ids.leftPanel);
        rightPanel = findViewById(Ids.rightPanel);
        aspectRatioLayout = (AspectRatioFrameLayout) findViewById(Ids.cardAspectRatioLayout);

        int panelColor = ContextCompat.getColor(getContext(), Colors.overlayBackground);
        ((FrameLayout)findViewById(Ids.backgroundPanel)).setBackgroundColor(panelColor);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Padding and spacer sizes depend only on bounds and the card type, so passes with
        // unchanged bounds are skipped unless the card type was set since the last one.
        if (!changed && !cardTypeChanged) {
            // nothing to do
            return;
        }
        // Cleared before the work, so a later pass with the same bounds returns early again.
        cardTypeChanged = false;

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // remove the container's top padding
            container.setPadding(container.getPaddingLeft(), 0, container.getPaddingRight(), container.getPaddingBottom());

            // make the top spacer to be as high as hint text is
            ViewGroup.LayoutParams params = topSpacer.getLayoutParams();
            // This height comes from the measure call in onSizeChanged, which runs earlier in the
            // same layout call. If only the card type changed, the earlier measurement is reused.
            params.height = hintText.getMeasuredHeight();
            topSpacer.setLayoutParams(params);
        }

        if(isVerticalCard && orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = r - l;
            // Each panel gets 15% of the width. For example, a width of 1080 gives 162 px per
            // panel, 324 px for both together.
            int leftPanelWidth = (int) (width * 0.15f);
            ViewGroup.LayoutParams leftPanelLayoutParams = leftPanel.getLayoutParams();
            ViewGroup.LayoutParams rightPanelLayoutParams = rightPanel.getLayoutParams();
            leftPanelLayoutParams.width = leftPanelWidth;
            rightPanelLayoutParams.width = leftPanelWidth;

            leftPanel.setLayoutParams(leftPanelLayoutParams);
            rightPanel.setLayoutParams(rightPanelLayoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Measuring with an exact width and an unspecified height gives the hint text its natural
        // wrapped height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // measure hint text so its height is known for the layout pass
            hintText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED));

            // and make sure card viewfinder is vertically aligned to scan line viewfinder
            View scanView = container.getChildAt(0);
            scanView.setPadding(scanView.getPaddingLeft(), 0, scanView.getPaddingRight(), scanView.getPaddingBottom());

            // Moves the container so its top coincides with the viewfinder's top position within
            // its parent.
            container.setY(viewfinder.getTop());
        }
    }
}
