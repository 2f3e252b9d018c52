/*
 * Binds a layout with a LinearLayout root and a FrameLayout exposed through the inherited
 * contentFrame field; the binding has no variables or observed fields, so its dirty-flag cycle
 * only marks one pending state and clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenraren.veoride.R;

public class ContentLayoutBinding extends FrameBaseBinding {
  /**
   * Maps R.id.content_layout to slot 1 of the array that mapBindings fills; slot 0 is read as the
   * root layout.
   */
  private static final SparseIntArray viewIdMap;

  private final LinearLayout rootLayout;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.content_layout, 1);
  }

  /**
   * Starts with every bit set, so a new binding reports pending work until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  public ContentLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }

  private ContentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locked because the flags can be read and changed from other threads through hasPendingBindings and executeBindings.
    synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to apply, so clearing the flag is the whole rebind; hasPendingBindings
        // then returns false until invalidateAll runs again.
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
    return false;
  }
}
