// Stand-in for android.support.v7.app.AppCompatActivity (not served): the app draws its own
// title bars, so it adds nothing to FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
