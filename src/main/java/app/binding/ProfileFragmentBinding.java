/*
 * Gives typed access to thirty views of a layout rooted in a MotionLayout, among them a project
 * Switcher, a NestedScrollView and an AutofitTextView. inflate builds the tree from
 * fragment_profile and passes it to bind. bind finds each child by ID in a fixed order and builds
 * the binding only when all thirty exist; otherwise it throws naming the first missing ID. Several
 * fields have near-twin names, such as title and tvTitle or content and eduContent, so check the
 * exact ID constant in bind before changing one of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.Switcher;

import me.grantland.widget.AutofitTextView;

public final class ProfileFragmentBinding {

  /**
   * Kept with its MotionLayout type, so callers of getRoot can use MotionLayout methods without a
   * cast.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * backButton is a ConstraintLayout, not a Button, so any click handling attaches to that
   * container; ivBackArrow is looked up as a separate view.
   */
  @NonNull public final ConstraintLayout backButton;

  @NonNull public final ConstraintLayout clPrivacyPolicyContent;

  @NonNull public final ConstraintLayout content;

  @NonNull public final ConstraintLayout deleteAccountContent;

  @NonNull public final TextView edit;

  @NonNull public final ConstraintLayout eduContent;

  @NonNull public final TextView eduTextview;

  @NonNull public final TextView emailTextView;

  @NonNull public final ImageView ivBackArrow;

  @NonNull public final ImageView ivDeleteAccountArrow;

  @NonNull public final ImageView ivLogoutArrow;

  /**
   * Required like every other field here: a layout without iv_margin makes bind throw, even though
   * the view is only an ImageView.
   */
  @NonNull public final ImageView ivMargin;

  @NonNull public final ImageView ivPrivacyPolicyArrow;

  @NonNull public final ImageView ivUserAgreementArrow;

  @NonNull public final ConstraintLayout logOutContent;

  @NonNull public final TextView phoneNumber;

  /**
   * Declared as NestedScrollView. That class does not extend ScrollView, so changing the layout to
   * a plain ScrollView would fail the typed lookup in bind.
   */
  @NonNull public final NestedScrollView scrollView;

  /**
   * Switcher is a view class from this project; the view with ID switcher must be that class, or a
   * subclass, for bind to succeed.
   */
  @NonNull public final Switcher switcher;

  @NonNull public final TextView title;

  @NonNull public final TextView tvAccount;

  @NonNull public final TextView tvDeleteAccountRequestedTitle;

  @NonNull public final TextView tvDeleteAccountRequestedTitleDetail;

  /**
   * Typed as the imported AutofitTextView, not a plain TextView; the layout element under
   * tv_delete_account_text must match.
   */
  @NonNull public final AutofitTextView tvDeleteAccountText;

  @NonNull public final TextView tvError;

  @NonNull public final TextView tvLegal;

  @NonNull public final TextView tvResend;

  @NonNull public final TextView tvTitle;

  @NonNull public final TextView tvTrainModeDescription;

  @NonNull public final TextView tvVersionNumber;

  @NonNull public final ConstraintLayout userAgreementContent;

  /**
   * Private; bind passes the thirty views in field order and the constructor only stores them.
   */
  private ProfileFragmentBinding(
      @NonNull MotionLayout rootView,
      @NonNull ConstraintLayout backButton,
      @NonNull ConstraintLayout clPrivacyPolicyContent,
      @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout deleteAccountContent,
      @NonNull TextView edit,
      @NonNull ConstraintLayout eduContent,
      @NonNull TextView eduTextview,
      @NonNull TextView emailTextView,
      @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivDeleteAccountArrow,
      @NonNull ImageView ivLogoutArrow,
      @NonNull ImageView ivMargin,
      @NonNull ImageView ivPrivacyPolicyArrow,
      @NonNull ImageView ivUserAgreementArrow,
      @NonNull ConstraintLayout logOutContent,
      @NonNull TextView phoneNumber,
      @NonNull NestedScrollView scrollView,
      @NonNull Switcher switcher,
      @NonNull TextView title,
      @NonNull TextView tvAccount,
      @NonNull TextView tvDeleteAccountRequestedTitle,
      @NonNull TextView tvDeleteAccountRequestedTitleDetail,
      @NonNull AutofitTextView tvDeleteAccountText,
      @NonNull TextView tvError,
      @NonNull TextView tvLegal,
      @NonNull TextView tvResend,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTrainModeDescription,
      @NonNull TextView tvVersionNumber,
      @NonNull ConstraintLayout userAgreementContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clPrivacyPolicyContent = clPrivacyPolicyContent;
    this.content = content;
    this.deleteAccountContent = deleteAccountContent;
    this.edit = edit;
    this.eduContent = eduContent;
    this.eduTextview = eduTextview;
    this.emailTextView = emailTextView;
    this.ivBackArrow = ivBackArrow;
    this.ivDeleteAccountArrow = ivDeleteAccountArrow;
    this.ivLogoutArrow = ivLogoutArrow;
    this.ivMargin = ivMargin;
    this.ivPrivacyPolicyArrow = ivPrivacyPolicyArrow;
    this.ivUserAgreementArrow = ivUserAgreementArrow;
    this.logOutContent = logOutContent;
    this.phoneNumber = phoneNumber;
    this.scrollView = scrollView;
    this.switcher = switcher;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvDeleteAccountRequestedTitle = tvDeleteAccountRequestedTitle;
    this.tvDeleteAccountRequestedTitleDetail = tvDeleteAccountRequestedTitleDetail;
    this.tvDeleteAccountText = tvDeleteAccountText;
    this.tvError = tvError;
    this.tvLegal = tvLegal;
    this.tvResend = tvResend;
    this.tvTitle = tvTitle;
    this.tvTrainModeDescription = tvTrainModeDescription;
    this.tvVersionNumber = tvVersionNumber;
    this.userAgreementContent = userAgreementContent;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the ID just tried, skipping every
    // later lookup. The block's last statement is a return, so the code after it handles only the
    // missing-view case.
    missingId:
    {
      id = R.id.back_button;
      ConstraintLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy_content;
      ConstraintLayout clPrivacyPolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicyContent == null) {
        break missingId;
      }

      // This ID has no prefix, so an error for it ends in id/content.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete_account_content;
      ConstraintLayout deleteAccountContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountContent == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edu_content;
      ConstraintLayout eduContent = ViewBindings.findChildViewById(rootView, id);
      if (eduContent == null) {
        break missingId;
      }

      id = R.id.edu_textview;
      TextView eduTextview = ViewBindings.findChildViewById(rootView, id);
      if (eduTextview == null) {
        break missingId;
      }

      // IDs here mix naming styles, with emailTextView and scrollView in camel-case and the rest
      // in snake_case, so the layout's exact spelling must be matched.
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete_account_arrow;
      ImageView ivDeleteAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccountArrow == null) {
        break missingId;
      }

      id = R.id.iv_logout_arrow;
      ImageView ivLogoutArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoutArrow == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivMargin == null) {
        break missingId;
      }

      id = R.id.iv_privacy_policy_arrow;
      ImageView ivPrivacyPolicyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicyArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_agreement_arrow;
      ImageView ivUserAgreementArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAgreementArrow == null) {
        break missingId;
      }

      id = R.id.log_out_content;
      ConstraintLayout logOutContent = ViewBindings.findChildViewById(rootView, id);
      if (logOutContent == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switcher;
      // The implicit cast to Switcher happens at this assignment, so a different view class under
      // this ID throws ClassCastException rather than breaking to the missing-ID path.
      Switcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_requested_title;
      TextView tvDeleteAccountRequestedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountRequestedTitle == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_requested_title_detail;
      TextView tvDeleteAccountRequestedTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountRequestedTitleDetail == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_text;
      // A plain TextView under this ID would fail the implicit AutofitTextView cast here, before
      // the null check is reached.
      AutofitTextView tvDeleteAccountText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountText == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_train_mode_description;
      TextView tvTrainModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      id = R.id.user_agreement_content;
      ConstraintLayout userAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementContent == null) {
        break missingId;
      }

      // The root is cast to MotionLayout only after all thirty lookups succeed, so a wrong root
      // class surfaces as ClassCastException even when every child is present.
      return new ProfileFragmentBinding((MotionLayout) rootView, backButton, clPrivacyPolicyContent,
          content, deleteAccountContent, edit, eduContent, eduTextview, emailTextView, ivBackArrow,
          ivDeleteAccountArrow, ivLogoutArrow, ivMargin, ivPrivacyPolicyArrow,
          ivUserAgreementArrow, logOutContent, phoneNumber, scrollView, switcher, title, tvAccount,
          tvDeleteAccountRequestedTitle, tvDeleteAccountRequestedTitleDetail, tvDeleteAccountText,
          tvError, tvLegal, tvResend, tvTitle, tvTrainModeDescription, tvVersionNumber,
          userAgreementContent);
    }
    // Reports only the first missing ID in lookup order. For example, if both edit and tv_error
    // are absent, the message ends in id/edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while false defers attaching. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
