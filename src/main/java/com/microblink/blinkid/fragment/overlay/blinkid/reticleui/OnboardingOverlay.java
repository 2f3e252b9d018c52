/*
 * Drives the first-run guidance of the scan overlay: an introduction dialog and a paged onboarding
 * walkthrough with a help tooltip, each switched on by a constructor flag. setup must run first,
 * because it stores the theme, strings and views, loads titles, messages and images for the scan
 * mode, and builds the tooltip and pager when onboarding is on. Showing either part reports
 * onOnboardingShown to the listener, and closing it through done, skip or the intro button reports
 * onOnboardingFinished, so pause and resume calls come in pairs. reset rebuilds the open parts and
 * restores the current page.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.microblink.blinkid.fragment.overlay.reticle.PageIndicatorView;
import com.microblink.blinkid.fragment.overlay.reticle.TouchInterceptRelativeLayout;
import com.microblink.blinkid.secured.ActivityLayouts;

import compat.DrawableResources;

import onboarding.OnboardingPagerAdapter;
import onboarding.OverlayAssistant;
import onboarding.OverlayListener;

import res.OverlayViewIds;
import res.ReticleColors;
import res.ScanTheme;

import ui.TooltipTimer;

public class OnboardingOverlay implements OverlayAssistant {

    /**
     * Gates showIntroduction and the dialog half of reset; when false, showIntroduction reports a
     * skipped introduction to the listener instead of showing a dialog.
     */
    private boolean introEnabled;
    /**
     * Gates tooltip and pager setup, showOnboarding, scheduleTooltip and cancelTooltip; the
     * tooltip timer and pager views exist only when this is true.
     */
    private boolean onboardingEnabled;
    private ViewPager onboardingPager;
    private PageIndicatorView pageIndicator;
    private AlertDialog introDialog;
    /**
     * Three entries each, one per page, filled in setup; the title count also sizes the page
     * indicator.
     */
    private String[] onboardingTitles;
    private String[] onboardingMessages;
    private String introTitle;
    private String introMessage;
    protected ReticleOverlayStrings strings;
    private ReticleOverlayTheme theme;
    public OverlayListener presenter;
    private View rootView;
    private AppCompatActivity activity;
    private FrameLayout onboardingContainer;
    /**
     * One image id array per onboarding page, in page order.
     */
    private int[][] onboardingFrames;
    /**
     * Ids layered into the intro picture; when null, the intro image keeps whatever the layout
     * gives it.
     */
    private int[] introImageIds;
    /**
     * Created only in setupTooltip, so every use is guarded by onboardingEnabled.
     */
    private TooltipTimer tooltipTimer;

    public OnboardingOverlay(boolean introductionEnabled, boolean onboardingEnabled) {
        this.introEnabled = introductionEnabled;
        this.onboardingEnabled = onboardingEnabled;
    }

    /**
     * Goes to the previous page of onboarding.
     */
    private void goToPreviousPage(View v) {
        // Clamped at 0, so back on the first page stays there.
        onboardingPager.setCurrentItem(Math.max(0, onboardingPager.getCurrentItem() - 1), true);
    }

    private void setupTooltip(final View v, AppCompatActivity activity) {

        TextView tooltip = v.findViewById(OverlayViewIds.TOOLTIP_TEXT);
        tooltip.setText(strings.helpTooltip);
        tooltip.setTextAppearance(activity, theme.tooltipTextAppearance);

        // Wrapping and mutating give this view its own drawable state, so the tint does not change
        // other users of the same background resource.
        Drawable tooltipDrawable = ContextCompat.getDrawable(activity, ReticleColors.TOOLTIP_BACKGROUND);
        tooltipDrawable = DrawableCompat.wrap(tooltipDrawable);
        tooltipDrawable = tooltipDrawable.mutate();
        DrawableCompat.setTint(tooltipDrawable, theme.tooltipBackgroundTint);

        tooltip.setBackground(tooltipDrawable);

        tooltipTimer = new TooltipTimer(tooltip, 3000);
        final TouchInterceptRelativeLayout overlayContainer = v.findViewById(OverlayViewIds.TOUCH_INTERCEPT_LAYOUT);
        // Any touch on the overlay is reported to the tooltip timer as user interaction.
        overlayContainer.setTouchListener(() -> stopTooltipTimer());
    }

    /**
     * User finished onboarding
     */
    private void onDoneClick(View v) {
        // Requires setListener to have run, since the presenter is called here without the null
        // check the intro button path has.
        onboardingContainer.setVisibility(View.GONE);
        presenter.onOnboardingFinished();
    }

    private void stopTooltipTimer() {
        tooltipTimer.onUserInteraction();
    }

    /**
     * User finished reading initial introduction
     */
    private void onIntroDoneClick(DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.onOnboardingFinished();
        }
    }

    /**
     * User clicked on skip, onboarding done
     */
    private void onSkipClick(View v) {
        // Same outcome as done; skip is shown only on the first page, so it ends onboarding
        // without visiting the others.
        onboardingContainer.setVisibility(View.GONE);
        presenter.onOnboardingFinished();
    }


    /**
     * Builds the onboarding pager and wires its navigation buttons.
     */
    private void setupOnboardingPages(View view, AppCompatActivity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container layout is inflated with view as parent only for layout params, then
        // inserted at index 0 of this frame, beneath any children it already holds.
        onboardingContainer = view.findViewById(OverlayViewIds.ONBOARDING_FRAME);

        // add onboarding container to ui
        onboardingContainer.addView(inflater.inflate(ActivityLayouts.ONBOARDING_CONTAINER, (ViewGroup) view, false), 0);

        onboardingPager = view.findViewById(OverlayViewIds.ONBOARDING_PAGER);
        pageIndicator = view.findViewById(OverlayViewIds.PAGE_INDICATOR);
        // Dot count follows the title array, which setup fills with three entries.
        pageIndicator.configure(theme.pageIndicatorColor, onboardingTitles.length);

        final Button skipButton = view.findViewById(OverlayViewIds.SKIP_BUTTON);
        skipButton.setText(strings.onboardingSkipButtonText);
        skipButton.setTextAppearance(activity, theme.buttonTextAppearance);

        final Button backButton = view.findViewById(OverlayViewIds.BACK_BUTTON);
        backButton.setText(strings.onboardingBackButtonText);
        backButton.setTextAppearance(activity, theme.buttonTextAppearance);

        final Button nextButton = view.findViewById(OverlayViewIds.NEXT_BUTTON);
        nextButton.setText(strings.onboardingNextButtonText);
        nextButton.setTextAppearance(activity, theme.buttonTextAppearance);

        final Button doneButton = view.findViewById(OverlayViewIds.DONE_BUTTON);
        doneButton.setText(strings.introductionDoneButton);
        doneButton.setTextAppearance(activity, theme.buttonTextAppearance);

        // Pages use the scan-mode titles, messages and frames loaded in setup, plus the theme's
        // page colours.
        final PagerAdapter pagerAdapter = new OnboardingPagerAdapter(activity.getSupportFragmentManager(),
                onboardingTitles, onboardingMessages, onboardingFrames, theme.pageSelectedColor,
                theme.pageUnselectedColor, theme.adapterBackgroundColor);
        onboardingPager.setAdapter(pagerAdapter);
        onboardingPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 0 shows skip and next, position 2 shows back and
                // done, and position 1 shows next and back.
                if (position == 0) {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                } else if (position == pagerAdapter.getCount() - 1) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                }
                // invalidate forces a redraw so the new active dot appears.
                pageIndicator.setActivePage(position);
                pageIndicator.invalidate();
            }
        });

        skipButton.setOnClickListener(this::onSkipClick);
        backButton.setOnClickListener(this::goToPreviousPage);
        nextButton.setOnClickListener((v) -> goToNextPage(pagerAdapter, v));
        doneButton.setOnClickListener(this::onDoneClick);
    }

    private void goToNextPage(PagerAdapter pagerAdapter, View v) {
        // Wraps by the page count: with three pages, 1 goes to (1+1)%3 = 2, and 2 goes to 0.
        onboardingPager.setCurrentItem((onboardingPager.getCurrentItem() + 1) % pagerAdapter.getCount(), true);
    }

    /**
     * The listener must be a ReticleUiPresenter; any other OverlayListener fails the cast.
     */
    @Override
    public void setListener(OverlayListener presenter) {
        this.presenter = (ReticleUiPresenter) presenter;
    }

    /**
     * Builds a non-cancelable dialog from the title, message and images loaded in setup; only its
     * positive button closes it, and that button reports onOnboardingFinished.
     */
    @Override
    public void showIntroduction(final Context context) {
        if (!introEnabled) {
            // When disabled, the listener's skipped handler runs in place of both the shown and
            // the finished reports.
            if (presenter != null) {
                presenter.onIntroductionSkipped();
            }
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View introDialogView = inflater.inflate(ActivityLayouts.INTRO_DIALOG, null);
        TextView dialogTitle = introDialogView.findViewById(OverlayViewIds.INTRO_TITLE);
        dialogTitle.setText(introTitle);
        dialogTitle.setTextAppearance(context, theme.introTitleTextAppearance);

        TextView dialogMessage = introDialogView.findViewById(OverlayViewIds.INTRO_MESSAGE);
        dialogMessage.setText(introMessage);
        dialogMessage.setTextAppearance(context, theme.introMessageTextAppearance);

        ImageView imageView = introDialogView.findViewById(OverlayViewIds.INTRO_IMAGE);


        if (introImageIds != null) {

            Drawable[] layers = new Drawable[introImageIds.length];
            // LayerDrawable draws layers in array order, so the first id ends up at the bottom.
            for (int i = 0; i < introImageIds.length; ++i) {
                layers[i] = DrawableResources.getDrawable(inflater.getContext(), introImageIds[i]);
            }
            LayerDrawable layerDrawable = new LayerDrawable(layers);

            imageView.setImageDrawable(layerDrawable);
        }

        imageView.setVisibility(View.VISIBLE);

        introDialog = new AlertDialog.Builder(context, ScanTheme.INTRO_DIALOG_THEME)
                .setView(introDialogView)
                .setPositiveButton(strings.introductionDoneButton, (dialog, which) -> onIntroDoneClick(dialog, which))
                .setCancelable(false)
                .create();

        // With ReticleUiPresenter, this pauses scanning and cancels the tooltip before the dialog
        // appears.
        if (presenter != null) {
            presenter.onOnboardingShown();
        }
        introDialog.show();
        // AlertDialog creates its buttons on show, so getButton must come after show; the null
        // check covers a dialog without that button.
        TextView introDoneButton = introDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (introDoneButton != null) {
            introDoneButton.setTextAppearance(context, theme.doneButtonTextAppearance);
        }
        // SRC mode replaces the window background's pixels with the tint colour.
        introDialog.getWindow().getDecorView().getBackground().setColorFilter(theme.dialogTintColor, PorterDuff.Mode.SRC);
    }

    /**
     * Both tooltip calls do nothing unless onboarding is enabled, because the timer is built only
     * then.
     */
    @Override
    public void scheduleTooltip(long timeoutMs, boolean animate) {
        if (onboardingEnabled) {
            tooltipTimer.start(timeoutMs, animate);
        }
    }

    @Override
    public void cancelTooltip() {
        if (onboardingEnabled) {
            tooltipTimer.cancel();
            tooltipTimer.hide();
        }
    }

    /**
     * With intro enabled this expects showIntroduction to have run, because introDialog is
     * assigned only there.
     */
    public void reset() {
        if (introEnabled) {
            if (introDialog.isShowing()) {
                introDialog.hide();
                // Reporting finished here, then shown again inside showIntroduction, keeps the
                // listener's pause and resume calls paired across the rebuild.
                presenter.onOnboardingFinished();
                showIntroduction(introDialog.getContext());
            }
        }

        if (onboardingEnabled) {
            // Visibility and page are read before the old layout is removed, because the rebuild
            // creates fresh views and a fresh adapter.
            int visibility = onboardingContainer.getVisibility();
            int page = onboardingPager.getCurrentItem();
            onboardingContainer.removeView(rootView.findViewById(OverlayViewIds.ONBOARDING_LAYOUT));
            if (visibility == View.VISIBLE) {
                presenter.onOnboardingFinished();
            }
            // Inflates a new container layout and adapter and rewires all four buttons.
            setupOnboardingPages(rootView, activity);
            if (visibility == View.VISIBLE) {
                showOnboarding();
                // showOnboarding opens on page 0, so the saved page is set afterwards.
                onboardingPager.setCurrentItem(page);
            }
        }
    }

    /**
     * Must run before any show, tooltip or reset call: it stores the views and styling, picks the
     * resource set for the scan mode, and then builds the tooltip and pager when onboarding is on.
     */
    public void setup(View rootView, final AppCompatActivity activity, ReticleOverlayTheme theme, ReticleOverlayStrings strings, ScanRecognitionMode scanRecognitionMode) {

        this.strings = strings;
        this.theme = theme;
        this.rootView = rootView;
        this.activity = activity;

        // The introduction reads the same resources as the onboarding pages, and a scan mode not
        // yet known shows those of an ID.
        if (introEnabled || onboardingEnabled) {
            OnboardingResourcesCreator resources = OnboardingResourcesCreator.ID;
            if (scanRecognitionMode != null) {

                // Barcode and Mrz have their own sets; every other mode falls back to ID.
                switch (scanRecognitionMode) {
                    case Barcode:
                        resources = OnboardingResourcesCreator.BARCODE;
                        break;
                    case Mrz:
                        resources = OnboardingResourcesCreator.MRZ;
                        break;
                    default:
                        resources = OnboardingResourcesCreator.ID;
                        break;
                }
            }
            introImageIds = resources.introductionImage;
            // The three frame arrays become pages 0, 1 and 2 of the pager.
            onboardingFrames = new int[][]{resources.firstOnboardingImage, resources.secondOnboardingImage, resources.thirdOnboardingImage};
            introTitle = activity.getResources().getString(resources.introductionTitle);
            introMessage = activity.getResources().getString(resources.introductionMessage);

            // Exactly three titles and three messages are read, so each resource set must hold at
            // least three of each.
            onboardingTitles = new String[3];
            onboardingTitles[0] = activity.getResources().getString(resources.onboardingTitles[0]);
            onboardingTitles[1] = activity.getResources().getString(resources.onboardingTitles[1]);
            onboardingTitles[2] = activity.getResources().getString(resources.onboardingTitles[2]);

            onboardingMessages = new String[3];
            onboardingMessages[0] = activity.getResources().getString(resources.onboardingMessages[0]);
            onboardingMessages[1] = activity.getResources().getString(resources.onboardingMessages[1]);
            onboardingMessages[2] = activity.getResources().getString(resources.onboardingMessages[2]);
        }

        // The tooltip is built before the pages; both read the theme and strings stored above.
        if (onboardingEnabled) {
            setupTooltip(rootView, activity);
            setupOnboardingPages(rootView, activity);
        }
    }

    public void showOnboarding() {
        // Always opens on the first page without animation, then reports the shown state.
        if (onboardingEnabled) {
            onboardingContainer.setVisibility(View.VISIBLE);
            onboardingPager.setCurrentItem(0, false);
            if (presenter != null) {
                presenter.onOnboardingShown();
            }
        }
    }
}
