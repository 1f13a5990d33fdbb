/*
 * Helpers shared by the VIP screen tests. signIn starts TestServer and stores u1 as the uid
 * preference, and open builds a shown activity from pairs of string extras. rows and text read
 * views by id, and tap sends a touch down and up at one point.
 */
package com.galtabex.vip.new11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.util.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the VIP screens as the signed-in user u1 would, on the server stand-in's data. */
public final class VipScreens {

    public static void signIn() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
    }

    public static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key and value pairs; an odd count makes extras[i + 1] run past the end
        // and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The rows a list (a RecyclerView, under the view) shows. */
    public static ViewGroup rows(View under) {
        return under.findViewById(R.id.vip_recyclerview);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time and comes 50 ms after it, a short press. Idling the
        // main looper then runs whatever the gesture posted, such as a click or a started
        // activity.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
