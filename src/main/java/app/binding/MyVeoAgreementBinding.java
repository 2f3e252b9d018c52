/*
 * Wraps the views of the fragment_my_veo_agreement layout in final typed fields, so callers need
 * no repeated ID lookups. inflate builds the view tree from that resource and hands it to bind.
 * bind resolves six required children in declaration order and builds the binding only when all of
 * them are present. getRoot returns the ConstraintLayout root from that same tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MyVeoAgreementBinding {
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  public final ImageView image;

  public final ImageView ivLogo;

  /**
   * Bound to the view with ID tv_agreement. Unlike the other fields, its name does not follow the
   * ID, and the constructor parameter tvAgreement is what feeds it.
   */
  public final TextView agreementText;

  public final TextView tvBack;

  public final TextView tvSlogan;

  private MyVeoAgreementBinding(ConstraintLayout rootView, Button btnContinue,
      ImageView image, ImageView ivLogo, TextView tvAgreement, TextView tvBack,
      TextView tvSlogan) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.image = image;
    this.ivLogo = ivLogo;
    this.agreementText = tvAgreement;
    this.tvBack = tvBack;
    this.tvSlogan = tvSlogan;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyVeoAgreementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout params for the root. Attaching is done by the addView call below instead.
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_veo_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws with the resource name of the first required view that is missing.
  public static MyVeoAgreementBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // This cast succeeds only if the root passed to bind is a ConstraintLayout.
      return new MyVeoAgreementBinding((ConstraintLayout) rootView, btnContinue, image, ivLogo,
          tvAgreement, tvBack, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
