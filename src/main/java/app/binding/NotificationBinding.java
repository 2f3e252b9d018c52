/*
 * Gives typed access to the views of a notification layout: an allow button, two card views, a
 * back image and two dot images. inflate inflates the layout and passes the root to bind. bind
 * resolves all six children in order and returns the holder only if each exists. Otherwise it
 * throws with the first absent view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the notification step of the own-scooter setup (layout notification).
 */
public final class NotificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllow;

  /**
   * The two cards are separate fields, so each can be shown, hidden or styled on its own.
   */
  @NonNull
  public final CardView cardBattery;

  @NonNull
  public final CardView cardNotification;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private NotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAllow,
      @NonNull CardView cardBattery,
      @NonNull CardView cardNotification,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivDot1,
      @NonNull ImageView ivDot2) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.cardBattery = cardBattery;
    this.cardNotification = cardNotification;
    this.ivBack = ivBack;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
  }

  /**
   * The top-level view, to attach or display; every field is inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single failure exit: id keeps the identifier of the first view not
    // found, and a break skips the constructor.
    missingId: {
      id = R.id.btn_allow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.card_battery;
      CardView cardBattery = ViewBindings.findChildViewById(rootView, id);
      if (cardBattery == null) {
        break missingId;
      }

      id = R.id.card_notification;
      CardView cardNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardNotification == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The dot images are looked up as ImageView, so the views with these ids must be ImageViews
      // or subclasses.
      id = R.id.iv_dot1;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.iv_dot2;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new NotificationBinding((ConstraintLayout) rootView, btnAllow, cardBattery, cardNotification, ivBack, ivDot1, ivDot2);
    }
    // If iv_dot2 alone is missing, the first five lookups pass and the exception names iv_dot2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
