/*
 * Implements the two-way binding between the promo-code screen and its view model. The edit text
 * mirrors viewModel.promoCode both ways, the button is enabled only while promoCodeEmpty is not
 * true, and a button click calls redeemPromoCode. setViewModel, invalidateAll and the two LiveData
 * change hooks record work as bits in mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits and refreshes only the views that depend on them. The
 * constructor must call invalidateAll so the first pass attaches the text watcher and click
 * listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenraren.veoride.R;

public class FragmentTestRedeemPromoCodeBindingImpl extends FragmentTestRedeemPromoCodeBinding implements callback.ViewClickListener.ClickHandler {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps views found by id to binding slots 3 and 4. Slots 0 to 2 are filled from the
        // layout's tagged views.
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.error_message_textview, 4);
    }
    /**
     * The root layout at slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The redeem button at slot 2. It gets both the click callback and the enabled state.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Created once with this as handler and id 1. Clicks reach _internalCallbackOnClick below.
     */
    private final View.OnClickListener mCallback1;

    public FragmentTestRedeemPromoCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all five binding slots in one pass over the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentTestRedeemPromoCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots, matching localFieldIds 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the binding tags on bound views once they are mapped.
        this.promoCodeEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // Marks the root so this binding can be found from it later.
        setRootTag(root);
        mCallback1 = new callback.ViewClickListener(this, 1);
        // Sets exactly bit 0x8, which triggers the full first pass in executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, but 0x8 alone makes both the 0xd and 0xe branches run, so
            // every view is refreshed.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelPromoCodeEmpty(LiveData<Boolean> ViewModelPromoCodeEmpty, int fieldId) {
        // Only fieldId 0 marks the value dirty. Other ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 feeds the enabled-state branch, mask 0xd.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPromoCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPromoCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds the text branch, mask 0xe.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // nothing was set.
        if (com.zenraren.veoride.BR.viewModel == variableId) {
            setViewModel((com.zenraren.veoride.login.registration.TestVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenraren.veoride.login.registration.TestVerificationViewModel Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model re-reads both LiveData values and
            // re-registers observers for them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is promoCodeEmpty and slot 1 is promoCode, the same numbers passed to
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPromoCodeEmpty((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPromoCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // concurrently.
        com.zenraren.veoride.login.registration.TestVerificationViewModel viewModel = mViewModel;
        java.lang.String viewModelPromoCodeGetValue = null;
        java.lang.Boolean viewModelPromoCodeEmptyGetValue = null;
        boolean viewModelPromoCodeEmptyBooleanValueInverse = false;
        LiveData<Boolean> viewModelPromoCodeEmpty = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPromoCode = null;

        // 0xf covers all four flags. If none are set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: the empty flag changed, the model changed, or a full pass.
            // Example: a promoCode-only change sets 0x2, and 0x2 & 0xd is 0, so the enabled state
            // is not recomputed.
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel != null ? viewModel.promoCodeEmpty : null
                viewModelPromoCodeEmpty = (viewModel != null) ? viewModel.getMIsPromoCodeEmpty() : null;
                // Moves observation slot 0 to the current LiveData, or drops it when the model or
                // its LiveData is null.
                updateLiveDataRegistration(0, viewModelPromoCodeEmpty);

                // With no LiveData the value stays null, and safeUnbox then treats it as false.
                if (viewModelPromoCodeEmpty != null) {
                    viewModelPromoCodeEmptyGetValue = viewModelPromoCodeEmpty.getValue();
                }
                // a missing value counts as not empty
                viewModelPromoCodeEmptyBooleanValueInverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelPromoCodeEmptyGetValue));
            }
            // 0xe is 0x2, 0x4 and 0x8: the code changed, the model changed, or a full pass.
            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel != null ? viewModel.promoCode : null
                viewModelPromoCode = (viewModel != null) ? viewModel.getPromoCode() : null;
                // Re-observing slot 1 lets later setValue calls flow back in through
                // onChangeViewModelPromoCode.
                updateLiveDataRegistration(1, viewModelPromoCode);

                if (viewModelPromoCode != null) {
                    // read viewModelPromoCode.getValue()
                    viewModelPromoCodeGetValue = viewModelPromoCode.getValue();
                }
            }
        }
        // Without a model the text is set to null.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoCodeEditText, viewModelPromoCodeGetValue);
        }
        // The listeners are attached only on the full pass that invalidateAll triggers, not on every
        // rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener pushes each edit back into viewModel.promoCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.promoCodeEditText, null, null, null, promoCodeEditTextandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: promoCodeEmpty holding true gives false here, so the button is disabled.
            this.mboundView2.setEnabled(viewModelPromoCodeEmptyBooleanValueInverse);
        }
    }

    /**
     * Both arguments are ignored. The click always goes to the current model.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // viewModel
        com.zenraren.veoride.login.registration.TestVerificationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any model is set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.redeemPromoCode();
        }
    }

    /**
     * Runs on each text change of the edit text and copies the text into the model.
     */
    private androidx.databinding.InverseBindingListener promoCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.promoCode
            java.lang.String promoCodeEditTextTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(promoCodeEditText);
            // viewModel
            com.zenraren.veoride.login.registration.TestVerificationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.promoCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPromoCode = null;
            // viewModel.getPromoCode() != null
            boolean viewModelPromoCodeJavaLangObjectNull = false;

            // If the model is null the typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPromoCode = viewModel.getPromoCode();

                // The text is written only if promoCode exists. A null LiveData drops the edit as
                // well.
                viewModelPromoCodeJavaLangObjectNull = (viewModelPromoCode) != (null);
                if (viewModelPromoCodeJavaLangObjectNull) {

                    // setValue must run on the main thread, which holds because text watchers fire
                    // there.
                    viewModelPromoCode.setValue(((java.lang.String) (promoCodeEditTextTextString)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.promoCodeEmpty
        flag 1 (0x2L): viewModel.promoCode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
