// Stand-in for android.databinding.DataBindingUtil (not served): inflates a layout and hands
// its root to the project's DataBinderMapper, which makes the layout's binding class.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapper();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root;
        if (parent != null && attachToParent) {
            int index = parent.getChildCount();
            inflater.inflate(layoutId, parent, true);
            root = parent.getChildAt(index);
        } else {
            root = inflater.inflate(layoutId, parent, false);
        }
        return (T) MAPPER.getDataBinder(root, layoutId);
    }

    /** Binds a view inflated without binding; its root tag "layout/NAME_0" names its layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        // An untagged root throws NullPointerException here; DataBindingUtil throws
        // IllegalArgumentException.
        String tag = (String) root.getTag();
        String layout = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(layout, "layout", root.getContext().getPackageName());
        return (T) MAPPER.getDataBinder(root, layoutId);
    }
}
