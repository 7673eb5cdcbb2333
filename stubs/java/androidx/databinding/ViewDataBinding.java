// Small working replacement for the data-binding runtime's ViewDataBinding: holds the root view and hands inflating and binding to DataBindingUtil.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike the library's class, nothing here schedules bindings: there is no executePendingBindings
 * or setLifecycleOwner.
 */
public abstract class ViewDataBinding implements ViewBinding {
    private final View root;

    // bindingComponent and localFieldCount are taken for the generated callers; nothing here observes variables.
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }
}
