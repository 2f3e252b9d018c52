/*
 * Implements two-way data binding between the phone-number form views and a
 * TestVerificationViewModel. Observed LiveData values sit in five numbered slots; a change in any
 * slot, a new view model or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and, per bit mask, re-reads only
 * the affected LiveData values and pushes them to the edit text, checkbox, submit button and
 * progress bar. In the other direction, two inverse listeners, attached on a full rebind, copy
 * user edits from the edit text and checkbox back into the view model's MutableLiveData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenraren.veoride.R;
import com.zenraren.veoride.login.registration.TestVerificationViewModel;

public class TestVerificationBindingImpl extends FragmentTestEnterPhoneNumberBinding {

    /**
     * Maps ids of views that carry no binding expression to their indices in the bindings array, 5
     * through 12; indices 0 to 4 are the root and the four tagged views, which mapBindings finds
     * by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_verification, 5);
        sViewsWithIds.put(R.id.tv_notice, 6);
        sViewsWithIds.put(R.id.register_area_code, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.linearLayout3, 10);
        sViewsWithIds.put(R.id.register_agreement_text, 11);
        sViewsWithIds.put(R.id.agreement_textview, 12);
    }

    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Reads the edit text's current string and stores it in the view model's phone-number
     * LiveData; the two null checks skip the write when the model or the LiveData is absent. The
     * write fires the slot-0 observer, which sets 0x1 and pushes the text back through setText.
     */
    private InverseBindingListener mVerificationCodeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newVerificationCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            TestVerificationViewModel verificationViewModel = viewModel;
            
            boolean verificationViewModelJavaLangObjectNull = (verificationViewModel) != (null);
            if (verificationViewModelJavaLangObjectNull) {
                MutableLiveData<String> verificationViewModelPhoneNumberInput = verificationViewModel.getPhoneNumber();
                
                boolean androidxLifecycleMutableLiveDataJavaLangObjectNull = (verificationViewModelPhoneNumberInput) != (null);
                
                if (androidxLifecycleMutableLiveDataJavaLangObjectNull) {
                    verificationViewModelPhoneNumberInput.setValue(((String) (newVerificationCode)));
                }
            }
        }
    };
    /**
     * Copies the checkbox state into the view model's getIsLoading LiveData, the same LiveData
     * that slot 2 binds back to the checkbox's checked state.
     */
    private InverseBindingListener mCheckedStateCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newCheckedState = termsCheckBox.isChecked();
            TestVerificationViewModel verificationViewModel = viewModel;
            
            boolean verificationViewModelJavaLangObjectNull = (verificationViewModel) != (null);
            if (verificationViewModelJavaLangObjectNull) {
                MutableLiveData<Boolean> verificationViewModelIsLoading = verificationViewModel.getIsLoading();
                
                boolean androidxLifecycleMutableLiveDataJavaLangObjectNull = (verificationViewModelIsLoading) != (null);
                
                if (androidxLifecycleMutableLiveDataJavaLangObjectNull) {
                    verificationViewModelIsLoading.setValue(((boolean) (newCheckedState)));
                }
            }
        }
    };
    
    // Dirty bits 0x1..0x10 track the observed LiveData fields, 0x20 the view model, 0x40 a full rebind.
    private long mDirtyFlags = -1L;
    /**
     * Public entry used on inflation: mapBindings walks the root and collects 13 views into an
     * array, indexed as above, before the private constructor unpacks it.
     */
    public TestVerificationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private TestVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // The 5 passed up is the number of LiveData slots, matching localFieldIds 0 to 4 in
        // onFieldChange; each array index cast here must match how mapBindings numbered that view.
        super(bindingComponent, root, 5
                , (TextView) bindings[12]
                , (View) bindings[8]
                , (LinearLayout) bindings[10]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (Button) bindings[3]
                , (EditText) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (CheckBox) bindings[2]
                , (View) bindings[9]
                );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Tags used to find bound views during mapBindings are cleared once the references are
        // held, and the root is then tagged with this binding.
        this.mRootView.setTag(null);
        this.progressBar.setTag(null);
        this.submitButton.setTag(null);
        this.phoneEditText.setTag(null);
        this.termsCheckBox.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit alone and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit remains; executeBindings resets the flags to zero under the
        // same lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x40 alone suffices because every mask tested in
            // executeBindings includes it, so every view is updated and the inverse listeners are
            // attached.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each case casts the
        // changed LiveData to the type registered in that slot. Returning true makes
        // ViewDataBinding request a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((MutableLiveData<View.OnClickListener>) object, fieldId);
            case 4 :
                return onChangeViewModelNextEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
        // Only fieldId 0, the whole-value change reported for LiveData, sets this slot's bit; any
        // other id leaves the flags untouched, as in the four handlers below.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds the save-button-enabled LiveData registered in executeBindings, so its bit 0x2
     * drives the submit button's enabled state.
     */
    private boolean onChangeViewModelErrorText(LiveData<Boolean> ViewModelErrorText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(MutableLiveData<Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds the signup-step click listener LiveData; bit 0x8 reapplies the submit button's
     * listener.
     */
    private boolean onChangeViewModelLoading(MutableLiveData<View.OnClickListener> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 holds the error-flag LiveData; bit 0x10 recomputes progress-bar visibility and the
     * submit button's state.
     */
    private boolean onChangeViewModelNextEnabled(MutableLiveData<Boolean> ViewModelNextEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows the value was not accepted.
        if (com.zenraren.veoride.BR.viewModel == variableId) {
            setViewModel((com.zenraren.veoride.login.registration.TestVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TestVerificationViewModel Viewmodel) {
        // The model is stored before the bit is set, so the scheduled rebind reads the new model;
        // 0x20 is in every LiveData mask, so all five slots are re-read and re-registered, while
        // the inverse listeners, tied to 0x40 only, are not attached again.
        this.viewModel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one synchronized step, so changes that arrive during the
        // pass set fresh bits and trigger another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestVerificationViewModel viewModel = this.viewModel;
        LiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;
        LiveData<Boolean> viewModelSaveButtonEnabled = null;
        boolean androidDatabindingAdaptersBooleanSafeUnboxViewModelSaveButtonEnabledGetValue = false;
        LiveData<Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadingGetValue = false;
        LiveData<View.OnClickListener> viewModelLoading = null;
        View.OnClickListener viewModelSignupStepViewOnClickListener = null;
        LiveData<Boolean> viewModelNextEnabled = null;
        Boolean viewModelNextEnabledGetValue = null;
        int viewModelNextEnabledViewVISIBLEViewGONE = 0;
        boolean submitButtonEnabled = false;

        // 0x7f covers every source bit; when none is set the derived 0x100 bit cannot be set
        // either, so nothing is recomputed.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        viewModelCode = viewModel.getPhoneNumber();
                    }
                    // Registering even a null LiveData moves slot 0 off any previous model's
                    // LiveData, so a replaced model stops driving this view.
                    updateLiveDataRegistration(0, viewModelCode);

                    if (viewModelCode != null) {
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x72L) != 0) {

                    if (viewModel != null) {
                        viewModelSaveButtonEnabled = viewModel.getMShouldEnableSaveButtonLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelSaveButtonEnabled);

                // safeUnbox turns a null LiveData or a null value into false, so the submit button
                // stays disabled until this LiveData holds true.
                androidDatabindingAdaptersBooleanSafeUnboxViewModelSaveButtonEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSaveButtonEnabled != null ? viewModelSaveButtonEnabled.getValue() : null);
                if ((dirtyFlags & 0x72L) != 0) {
                    if(androidDatabindingAdaptersBooleanSafeUnboxViewModelSaveButtonEnabledGetValue) {
                            // Bits above 0x7f live only in this local copy: 0x100 records that the
                            // save flag is true, so the error flag must be consulted below, and
                            // 0x80 that it is false.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        viewModelIsLoading = viewModel.getIsLoading();
                    }
                    updateLiveDataRegistration(2, viewModelIsLoading);

                    viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        viewModelLoading = viewModel.getSignupStep();
                    }
                    updateLiveDataRegistration(3, viewModelLoading);

                    if (viewModelLoading != null) {
                        viewModelSignupStepViewOnClickListener = viewModelLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        viewModelNextEnabled = viewModel.getErrorFlag();
                    }
                    updateLiveDataRegistration(4, viewModelNextEnabled);

                    if (viewModelNextEnabled != null) {
                        viewModelNextEnabledGetValue = viewModelNextEnabled.getValue();
                    }
                boolean nextEnabled = ViewDataBinding.safeUnbox(viewModelNextEnabledGetValue);
                if ((dirtyFlags & 0x70L) != 0) {
                    if(nextEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The error flag sets progress-bar visibility: true shows the bar, false or null
                // hides it with GONE.
                viewModelNextEnabledViewVISIBLEViewGONE = nextEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // Runs whenever the save flag is true, even when the error-flag block above was skipped,
        // so the error flag is fetched and registered again here rather than taken from the
        // still-empty local.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    viewModelNextEnabled = viewModel.getErrorFlag();
                }
                updateLiveDataRegistration(4, viewModelNextEnabled);

            boolean nextEnabled = ViewDataBinding.safeUnbox(viewModelNextEnabled != null ? viewModelNextEnabled.getValue() : viewModelNextEnabledGetValue);
            if ((dirtyFlags & 0x70L) != 0) {
                dirtyFlags |= nextEnabled ? 0x400L : 0x200L;
            }
            // Example: save flag true and error flag false give submitButtonEnabled true; with the
            // error flag true the button is disabled.
            submitButtonEnabled = !nextEnabled;
        }

        // Forces false when the save flag was not recomputed or is false, so enabling needs save
        // true and error false together.
        if ((dirtyFlags & 0x72L) == 0 || !androidDatabindingAdaptersBooleanSafeUnboxViewModelSaveButtonEnabledGetValue) {
            submitButtonEnabled = false;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.progressBar.setVisibility(viewModelNextEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A null listener value clears any previous click listener on the button.
            this.submitButton.setOnClickListener(viewModelSignupStepViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Runs on a phone-number change, a new model or a full rebind; a null value is passed
            // on to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only on a full rebind, which the constructor's invalidateAll triggers, so
            // the listeners are not added again on each value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, mVerificationCodeCallback);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, mCheckedStateCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The checked state mirrors getIsLoading, the LiveData the checked-state listener
            // writes to, which closes the two-way loop for slot 2.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, viewModelIsLoadingGetValue);
        }
    }
}
