/*
 * Maps the fragment_wallet_main layout onto typed references. inflate builds the tree, optionally
 * attaches it to parent, then hands the root to bind. bind searches under the root for twenty
 * child views by resource ID, one after another, and builds the object through the private
 * constructor only if every one is present. The result keeps the MotionLayout root behind getRoot
 * and exposes each child as a public final field that is set once and never reassigned. A missing
 * child ends in a NullPointerException whose message names the first ID that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;

import me.grantland.widget.AutofitTextView;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_wallet_main layout.
 */
public final class WalletMainBinding {
    /**
     * This is the root of the inflated layout. bind casts the view it receives to MotionLayout, so
     * a root of any other type fails with ClassCastException.
     */
    private final MotionLayout rootView;

    /**
     * AutofitTextView comes from the me.grantland.widget library, so the view with ID atv_add_fund
     * must be that class or a subclass, not a plain TextView.
     */
    public final AutofitTextView atvAddFund;

    /**
     * This is bound as a ConstraintLayout rather than a Button, so only View and ViewGroup methods
     * are reachable through this field.
     */
    public final ConstraintLayout backButton;

    /**
     * It is looked up by R.id.balance_textview. The field's camel case differs from the
     * all-lowercase resource name, which matters when searching for one from the other.
     */
    public final TextView balanceTextView;

    public final ConstraintLayout clAddFunds;

    public final ConstraintLayout clPromos;

    public final FrameLayout flPaymentMethods;

    public final ImageView ivAddFundsArrow;

    public final ImageView ivBackArrow;

    public final ImageView ivCenter;

    public final ImageView ivMargin;

    public final ImageView ivPromoArrow;

    public final ImageView ivPromoGift;

    public final TextView paymentMethodText;

    /**
     * Unlike most fields, recyclerView and scrollView use resource IDs spelled the same way in
     * camel case: R.id.recyclerView and R.id.scrollView.
     */
    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final TextView tvAddFundsDetail;

    public final TextView tvChoosePaymentDetail;

    public final TextView tvPromos;

    public final TextView tvTitle;

    public final TextView tvUnableToProcessError;

    /**
     * Only bind calls this private constructor, and only after all twenty child lookups have
     * returned non-null, so no field of a built instance is null.
     */
    private WalletMainBinding(MotionLayout rootView, AutofitTextView atvAddFund,
            ConstraintLayout backButton, TextView balanceTextView,
            ConstraintLayout clAddFunds, ConstraintLayout clPromos, FrameLayout flPaymentMethods,
            ImageView ivAddFundsArrow, ImageView ivBackArrow, ImageView ivCenter,
            ImageView ivMargin, ImageView ivPromoArrow, ImageView ivPromoGift,
            TextView paymentMethodText, RecyclerView recyclerView, NestedScrollView scrollView,
            TextView tvAddFundsDetail, TextView tvChoosePaymentDetail, TextView tvPromos,
            TextView tvTitle, TextView tvUnableToProcessError) {
        this.rootView = rootView;
        this.atvAddFund = atvAddFund;
        this.backButton = backButton;
        this.balanceTextView = balanceTextView;
        this.clAddFunds = clAddFunds;
        this.clPromos = clPromos;
        this.flPaymentMethods = flPaymentMethods;
        this.ivAddFundsArrow = ivAddFundsArrow;
        this.ivBackArrow = ivBackArrow;
        this.ivCenter = ivCenter;
        this.ivMargin = ivMargin;
        this.ivPromoArrow = ivPromoArrow;
        this.ivPromoGift = ivPromoGift;
        this.paymentMethodText = paymentMethodText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tvAddFundsDetail = tvAddFundsDetail;
        this.tvChoosePaymentDetail = tvChoosePaymentDetail;
        this.tvPromos = tvPromos;
        this.tvTitle = tvTitle;
        this.tvUnableToProcessError = tvUnableToProcessError;
    }

    /**
     * Returns the root held since construction. Its MotionLayout type lets callers drive its
     * transitions without casting.
     */
    public MotionLayout getRoot() {
        return rootView;
    }

    public static WalletMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Passing false keeps the inflater from attaching while parent still supplies layout
        // parameters. The explicit addView does the attaching, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_wallet_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A freshly inflated tree and a view a caller passes in straight to bind go through the
        // same missing-view check.
        return bind(root);
    }

    public static WalletMainBinding bind(View rootView) {
        // Holds the resource ID of the current lookup. Only the throw reads it, to name the view
        // that came back null.
        int id;
        missingId:
        {
            // Lookups run in this fixed order and stop at the first null. For example, if
            // scrollView is absent, the first 14 views are found and the 15th fails. The last five
            // are never searched, so the exception reports R.id.scrollView even if later views are
            // also missing.
            id = R.id.atv_add_fund;
            AutofitTextView atvAddFund = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
            if (atvAddFund != null) {
                id = R.id.back_button;
                // Each result is cast to the field's type. A view with the right ID but a
                // different class throws ClassCastException here, not the NullPointerException
                // below.
                ConstraintLayout backButton = (ConstraintLayout)
                        ViewBindings.findChildViewById(rootView, id);
                if (backButton != null) {
                    id = R.id.balance_textview;
                    TextView balanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (balanceTextView != null) {
                        id = R.id.cl_add_funds;
                        ConstraintLayout clAddFunds = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clAddFunds != null) {
                            id = R.id.cl_promos;
                            ConstraintLayout clPromos = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clPromos != null) {
                                id = R.id.fl_payment_methods;
                                // fl_payment_methods is typed as FrameLayout, so the layout must
                                // declare a FrameLayout or a subclass of it for this cast to
                                // succeed.
                                FrameLayout flPaymentMethods = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (flPaymentMethods != null) {
                                    id = R.id.iv_add_funds_arrow;
                                    ImageView ivAddFundsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivAddFundsArrow != null) {
                                        id = R.id.iv_back_arrow;
                                        ImageView ivBackArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivBackArrow != null) {
                                            id = R.id.iv_center;
                                            ImageView ivCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivCenter != null) {
                                                id = R.id.iv_margin;
                                                ImageView ivMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivMargin != null) {
                                                    id = R.id.iv_promo_arrow;
                                                    ImageView ivPromoArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (ivPromoArrow != null) {
                                                        id = R.id.iv_promo_gift;
                                                        ImageView ivPromoGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivPromoGift != null) {
                                                            id = R.id.payment_method_text;
                                                            TextView paymentMethodText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (paymentMethodText != null) {
                                                                id = R.id.recyclerView;
                                                                // This only binds the list. Nothing in this class
                                                                // sets an adapter or a layout manager on it.
                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                if (recyclerView != null) {
                                                                    id = R.id.scrollView;
                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (scrollView != null) {
                                                                        id = R.id.tv_add_funds_detail;
                                                                        TextView tvAddFundsDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvAddFundsDetail != null) {
                                                                            id = R.id.tv_choose_payment_detail;
                                                                            TextView tvChoosePaymentDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvChoosePaymentDetail != null) {
                                                                                id = R.id.tv_promos;
                                                                                TextView tvPromos = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvPromos != null) {
                                                                                    id = R.id.tv_title;
                                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvTitle != null) {
                                                                                        id = R.id.tv_unable_to_process_error;
                                                                                        // This is the last lookup. Reaching it means all
                                                                                        // nineteen earlier views were found.
                                                                                        TextView tvUnableToProcessError = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvUnableToProcessError != null) {
                                                                                            // Arguments follow the constructor's order, which
                                                                                            // matches the field order. Swapping two views of the
                                                                                            // same type, such as two ImageViews, would still
                                                                                            // compile but would bind the wrong view to each
                                                                                            // field.
                                                                                            return new WalletMainBinding((MotionLayout) rootView, atvAddFund,
                                                                                                backButton, balanceTextView, clAddFunds, clPromos,
                                                                                                flPaymentMethods, ivAddFundsArrow, ivBackArrow, ivCenter, ivMargin,
                                                                                                ivPromoArrow, ivPromoGift, paymentMethodText, recyclerView, scrollView,
                                                                                                tvAddFundsDetail, tvChoosePaymentDetail, tvPromos, tvTitle, tvUnableToProcessError
                                                                                            );
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full package:type/entry name, for example
        // one ending in id/tv_title when that view is the first absent. An id unknown to the
        // resources makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
