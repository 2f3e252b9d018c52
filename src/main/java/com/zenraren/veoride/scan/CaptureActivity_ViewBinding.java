/*
 * Connects CaptureActivity's progress bar, back controls, header, helmet text and report-issue
 * button fields to views in the given source view. Three of them, the back button, the text back
 * view and the report-issue button, forward debounced taps to their own handlers. unbind clears
 * every field and detaches the three listeners, and it throws if called twice.
 */
package com.zenraren.veoride.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View backButtonView;
  private View textBackView;
  private View reportIssueButtonView;

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // Views that need no handler are found and cast in one step.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Views with handlers are found first and cast separately, so the same view object feeds the
    // field, the saved reference and the listener.
    view =  Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backButtonView =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    // The text back view has its own handler, onTextBackClick, separate from onBackButtonClick.
    view =  Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onTextBackClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    textBackView =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextBackClick();
      }
    });
    target.headerTextview = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headerTextview'", TextView.class);
    target.needHelmetText = Utils.findRequiredViewAsType(source, R.id.need_helmet, "field 'needHelmetText'", TextView.class);
    // The report-issue button is an ImageView field that also takes clicks.
    view = Utils.findRequiredView(source, R.id.report_issue_button, "field 'reportIssueButton' and method 'onReportIssueButtonClick'");
    target.reportIssueButton = Utils.castView(view, R.id.report_issue_button, "field 'reportIssueButton'", ImageView.class);
    reportIssueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportIssueButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.backButton = null;

    target.tvBack = null;
    target.headerTextview = null;
    target.needHelmetText = null;
    target.reportIssueButton = null;

    // Each saved view's listener is detached so the view stops calling into the cleared activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    textBackView.setOnClickListener(null);
    textBackView = null;
    reportIssueButtonView.setOnClickListener(null);
    reportIssueButtonView = null;
  }
}
