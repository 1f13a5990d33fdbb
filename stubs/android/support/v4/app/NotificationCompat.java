// Stand-in for android.support.v4.app.NotificationCompat (not served): the Builder makes a
// platform Notification on the app's default channel, creating the channel when missing.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {

        private static final String CHANNEL_ID = "default";

        private final Notification.Builder builder;

        public Builder(Context context) {
            // Unlike the support Builder(Context), which sets no channel, this one always targets
            // a low-importance channel it creates, labelled with the app's name.
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        }

        public Builder setContent(RemoteViews views) {
            builder.setCustomContentView(views);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
