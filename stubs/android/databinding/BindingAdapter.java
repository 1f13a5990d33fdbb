// Stand-in for android.databinding.BindingAdapter (not served): marks a static method that sets
// a layout attribute; the hand-written bindings call such methods themselves.
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
