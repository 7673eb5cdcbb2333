// Small working replacement for the data-binding runtime's DataBinderMapper: maps a layout id to its binding; the app's DataBinderMapperImpl fills it in.
package androidx.databinding;

import android.view.View;

/**
 * Only the single-view getDataBinder is declared; the library's class also maps view arrays, for
 * merge layouts, and layout tags to ids.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);
}
