package com.galtabex.common;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps a screen's context so that the audio service comes from the application, which a player
 * would otherwise keep the screen alive through.
 */
public class ContextWrapperUtil {

    public static Context wrap(final Context base) {
        return new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                // Only the audio service is redirected. Every other name still comes from the
                // wrapped context.
                return Context.AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name)
                        : super.getSystemService(name);
            }
        };
    }
}
