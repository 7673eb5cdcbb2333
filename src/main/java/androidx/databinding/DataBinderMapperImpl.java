/*
 * Turns a layout id into its binding for data binding: layout_main gets a LayoutMainBindingImpl
 * over the given view, and any other id gets null.
 */
package androidx.databinding;

import android.view.View;

import com.talrolor.akhvpnclient.R;
import com.talrolor.akhvpnclient.databinding.LayoutMainBindingImpl;

/**
 * The app's generated half of data binding: maps each data-binding layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.layout_main) {
      return new LayoutMainBindingImpl(bindingComponent, view);
    }
    return null;
  }
}
