// Stand-in for android.support.annotation.StringDef (not served).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StringDef {
    String[] value() default {};
}
