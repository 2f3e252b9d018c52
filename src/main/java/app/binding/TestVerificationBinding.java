/*
 * Keeps the views of a verification-code layout in step with LiveData from a
 * TestVerificationViewModel. The constructor maps the view tree into a bindings array, hands most
 * views to the superclass, keeps four for itself, then marks the binding fully dirty. Setting the
 * view model, or a change in any of four observed LiveData values, sets bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under lock, re-reads only the values whose
 * bits are set, re-registers observers, and pushes text and visibility into the views. A click on
 * the customer support text comes back through _internalCallbackOnClick to the view model.
 */
package app.binding;

import com.zenraren.veoride.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenraren.veoride.login.registration.TestVerificationViewModel;
import callback.ViewClickListener;
import callback.ViewClickListener.ClickHandler;

public class TestVerificationBinding extends FragmentTestEnterVerificationCodeBinding implements ClickHandler {

    /**
     * Maps layout ids to fixed slots 6 to 14 of the array that mapBindings fills. The constructor
     * reads those slots by index, so a slot number changed here must change there too. Slots 0 to
     * 5 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.iv_back_arrow, 8);
        sViewsWithIds.put(R.id.password_view, 9);
        sViewsWithIds.put(R.id.error_message_textview, 10);
        sViewsWithIds.put(R.id.enter_code_layout, 11);
        sViewsWithIds.put(R.id.resend_layout, 12);
        sViewsWithIds.put(R.id.tv_didnt_receive, 13);
        sViewsWithIds.put(R.id.resend_button, 14);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout cl;
    /**
     * This class holds this field, loadingLayout and customerSupportTextView itself; along with
     * two superclass views, they are the targets of executeBindings.
     */
    private final TextView areaCodeTextView;
    private final LinearLayout loadingLayout;
    private final TextView customerSupportTextView;
    // listeners
    private final android.view.View.OnClickListener resendClickListener;

    /**
     * Accepts only the viewModel variable id and returns false for any other, so a generic caller
     * can tell whether the id applied; a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (com.zenraren.veoride.BR.viewModel == variableId) {
            setViewModel((com.zenraren.veoride.login.registration.TestVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x10, which is part of every LiveData mask in
     * executeBindings, so the next pass re-reads all four values from the new model. The lock
     * keeps this update from racing with executeBindings clearing the flags.
     */
    @Override
    public void setViewModel(TestVerificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * mapBindings walks the root into an array of 15 slots, placing each view whose id is in
     * sViewsWithIds at its listed index.
     */
    public TestVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private TestVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 4 is the number of observed-field slots, matching localFieldIds 0 to 3 in onFieldChange
        // and the registration slots in executeBindings. Each cast must match its slot's view
        // type, or construction throws ClassCastException.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (com.zenraren.veoride.login.registration.ui.TestVerificationView) bindings[9]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[13]
        );
        this.cl = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings uses view tags to locate bound views, and each tag is reset to null once its
        // view is held in a field.
        this.cl.setTag(null);
        this.areaCodeTextView = (TextView) bindings[2];
        this.areaCodeTextView.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[4];
        this.loadingLayout.setTag(null);
        this.customerSupportTextView = (TextView) bindings[5];
        this.customerSupportTextView.setTag(null);
        // progressBar and nextButton are superclass fields filled by the super call; their tags
        // are cleared here for the same reason.
        this.progressBar.setTag(null);
        this.nextButton.setTag(null);
        // Stores this binding on the root so that it can be found from the view later.
        setRootTag(root);
        // listeners
        this.resendClickListener = new ViewClickListener(this, 1);
        // Replaces the all-ones initial flag value with the 0x20 bit alone and schedules the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so earlier pending bits are dropped. Nothing is missed, because
     * 0x20 alone matches every mask in executeBindings, and this bit is also the only one that
     * reattaches the click listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including from construction until the first executeBindings
     * clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 is the loading LiveData, 1
     * the area code, 2 the error flag and 3 the resend timer text. Each helper sets the bit that
     * executeBindings tests for that slot, whatever the helper's name. Returning true asks the
     * base class for a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks bit 0x1; any other field id is ignored.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, the bit that executeBindings tests before it re-reads the area code text.
     */
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, which drives the error flag read and so the visibility of the progress bar.
     */
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which drives the text that is set on nextButton.
     */
    private boolean onChangeViewModelTitle(LiveData ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the field once into a local so the null check and the call use the same reference;
     * with no view model set, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        TestVerificationViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.requestCustomerSupport();
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestVerificationViewModel viewModel = this.viewModel;
        int viewModelErrorFlagViewVISIBLEViewGONE;
        int viewModelLoadingViewVISIBLEViewGONE;
        String viewModelResendTimerTextGetValue;
        String viewModelAreaCodeTextGetValue;
        // 0x3f covers all six flag bits. When none is set, the defaults below are used and no view
        // is touched, because every later update is guarded by a mask.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the loading bit plus the view model and invalidateAll bits. After
            // setViewModel alone, dirtyFlags is 0x10 and all four values are re-read; after only a
            // loading change it is 0x1, so only this block and the loadingLayout update run.
            long loadingFlags = dirtyFlags & 0x31L;
            if (loadingFlags != 0) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getIsLoading();
                } else {
                    viewModelLoading = null;
                }
                // Points observation slot 0 at the current LiveData, so a new view model's
                // LiveData replaces the old one; with a null model, nothing is observed in this
                // slot.
                updateLiveDataRegistration(0, viewModelLoading);
                // safeUnbox turns a null value or a null LiveData into false, so the loading
                // layout is GONE when there is no model or no value yet.
                boolean viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if (loadingFlags != 0) {
                    dirtyFlags |= viewModelLoadingGetValue ? 0x80L : 0x40L;
                }
                // read viewModel.loading ? View.VISIBLE : View.GONE
                if (!viewModelLoadingGetValue) {
                    viewModelLoadingViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    viewModelLoadingViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            } else {
                viewModelLoadingViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelAreaCodeText;
                if (viewModel != null) {
                    // read viewModel.areaCodeText
                    viewModelAreaCodeText = viewModel.getAreaCode();
                } else {
                    viewModelAreaCodeText = null;
                }
                // Slot 1 matches onFieldChange case 1, which sets the 0x2 bit tested at the start
                // of this block.
                updateLiveDataRegistration(1, viewModelAreaCodeText);
                // A null LiveData gives null text rather than throwing.
                if (viewModelAreaCodeText != null) {
                    viewModelAreaCodeTextGetValue = (String) viewModelAreaCodeText.getValue();
                } else {
                    viewModelAreaCodeTextGetValue = null;
                }
            } else {
                viewModelAreaCodeTextGetValue = null;
            }
            long errorFlagFlags = dirtyFlags & 0x34L;
            if (errorFlagFlags != 0) {
                LiveData viewModelErrorFlag;
                if (viewModel != null) {
                    // read viewModel.errorFlag
                    viewModelErrorFlag = viewModel.getErrorFlag();
                } else {
                    viewModelErrorFlag = null;
                }
                // Slot 2; its value sets the visibility of the superclass progressBar, not of a
                // separate error view.
                updateLiveDataRegistration(2, viewModelErrorFlag);
                boolean viewModelErrorFlagGetValue = ViewDataBinding.safeUnbox(viewModelErrorFlag != null ? (Boolean) viewModelErrorFlag.getValue() : null);
                if (errorFlagFlags != 0) {
                    dirtyFlags |= viewModelErrorFlagGetValue ? 0x200L : 0x100L;
                }
                // read viewModel.getErrorFlag() ? View.VISIBLE : View.GONE
                if (!viewModelErrorFlagGetValue) {
                    viewModelErrorFlagViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    viewModelErrorFlagViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            } else {
                viewModelErrorFlagViewVISIBLEViewGONE = 0;
            }
            // 0x38 re-reads the text from getMTimerToResendVerificationCodeText, which is observed
            // in slot 3; the result is set on nextButton.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData viewModelResendTimerText;
                if (viewModel != null) {
                    // read viewModel.resendTimerText
                    viewModelResendTimerText = viewModel.getMTimerToResendVerificationCodeText();
                } else {
                    viewModelResendTimerText = null;
                }
                updateLiveDataRegistration(3, viewModelResendTimerText);
                if (viewModelResendTimerText != null) {
                    viewModelResendTimerTextGetValue = (String) viewModelResendTimerText.getValue();
                } else {
                    viewModelResendTimerTextGetValue = null;
                }
            } else {
                viewModelResendTimerTextGetValue = null;
            }
        } else {
            // These defaults never reach a view, because every update below needs one of the bits
            // this branch found clear.
            viewModelErrorFlagViewVISIBLEViewGONE = 0;
            viewModelResendTimerTextGetValue = null;
            viewModelLoadingViewVISIBLEViewGONE = 0;
            viewModelAreaCodeTextGetValue = null;
        }
        // Each view is updated only when its own mask matches, so one LiveData change rewrites a
        // single view.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.areaCodeTextView, viewModelAreaCodeTextGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.loadingLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Only the invalidateAll bit attaches the listener; setViewModel does not need to, because
        // the listener reads whichever view model is current at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.customerSupportTextView.setOnClickListener(resendClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The progress bar is VISIBLE when the error flag is true and GONE otherwise,
            // including when the flag is null.
            this.progressBar.setVisibility(viewModelErrorFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The resend timer text goes to nextButton, and a null model gives null text.
            TextViewBindingAdapter.setText(this.nextButton, viewModelResendTimerTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.areaCodeText
        flag 2 (0x4L): viewModel.errorFlag
        flag 3 (0x8L): viewModel.resendTimerText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
