/*
 * Binds the fragment_rate_trip layout: a ConstraintLayout root holding a submit button, a
 * StarRatingBar, a RecyclerView of reasons, a comment field with a character-count text, a close
 * icon and two other texts. inflate creates the tree and calls bind. bind finds seven children by
 * id and reuses the root itself as rootContainer, returning a binding only when all the lookups
 * succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.StarRatingBar;

public final class RateTripFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * The same object as rootView, exposed publicly. It is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final EditText etCommentSection;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final StarRatingBar ratingBar;

  @NonNull
  public final TextView charCountText;

  @NonNull
  public final TextView rateRideText;

  @NonNull
  public final TextView tvRateRideTitle;

  /**
   * Parameter names follow the layout ids, while several fields differ: btnSubmit becomes
   * submitButton, srRatingBar becomes ratingBar, tvCharCount becomes charCountText, and
   * tvRateRideText becomes rateRideText.
   */
  private RateTripFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout rootContainer, @NonNull EditText etCommentSection,
      @NonNull ImageView ivCloseBtn, @NonNull RecyclerView rvReasons,
      @NonNull StarRatingBar srRatingBar, @NonNull TextView tvCharCount,
      @NonNull TextView tvRateRideText, @NonNull TextView tvRateRideTitle) {
    this.rootView = rootView;
    this.submitButton = btnSubmit;
    this.rootContainer = rootContainer;
    this.etCommentSection = etCommentSection;
    this.ivCloseBtn = ivCloseBtn;
    this.rvReasons = rvReasons;
    this.ratingBar = srRatingBar;
    this.charCountText = tvCharCount;
    this.rateRideText = tvRateRideText;
    this.tvRateRideTitle = tvRateRideTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateTripFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the new root. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_rate_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateTripFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, with id set to that view. For example, a missing
    // rv_reasons leaves id as R.id.rv_reasons and skips the rating bar and the text views.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup, so it cannot trigger the missing-id path. A
      // root that is not a ConstraintLayout throws ClassCastException here, after btn_submit is
      // found but before the other lookups run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.et_comment_section;
      EditText etCommentSection = ViewBindings.findChildViewById(rootView, id);
      if (etCommentSection == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.rv_reasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.sr_ratingBar;
      StarRatingBar srRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (srRatingBar == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_rate_ride_text;
      TextView tvRateRideText = ViewBindings.findChildViewById(rootView, id);
      if (tvRateRideText == null) {
        break missingId;
      }

      id = R.id.tv_rate_ride_title;
      TextView tvRateRideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateRideTitle == null) {
        break missingId;
      }

      return new RateTripFragmentBinding((ConstraintLayout) rootView, btnSubmit, rootContainer,
          etCommentSection, ivCloseBtn, rvReasons, srRatingBar, tvCharCount, tvRateRideText,
          tvRateRideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
