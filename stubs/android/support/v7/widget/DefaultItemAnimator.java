// Stand-in for android.support.v7.widget.DefaultItemAnimator (not served): the list's default
// animator; rows change at once in this host.
package android.support.v7.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
