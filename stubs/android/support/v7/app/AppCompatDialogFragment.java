// Stand-in for android.support.v7.app.AppCompatDialogFragment (not served): the app draws its
// own dialogs, so it adds nothing to DialogFragment.
package android.support.v7.app;

import android.support.v4.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
