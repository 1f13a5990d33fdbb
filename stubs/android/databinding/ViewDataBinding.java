// Stand-in for the android.databinding runtime (not served): the base of the hand-written
// binding classes in com.galtabex.vip.databinding; it holds the inflated root view.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Sets a layout variable by its BR id; false when the layout has no such variable. */
    public boolean setVariable(int variableId, Object value) {
        // Always false unless overridden; the real method is abstract.
        return false;
    }
}
