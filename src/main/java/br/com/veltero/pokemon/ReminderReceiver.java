/*
 * Broadcast receiver driven by a stored counter in the "fichario" preferences. When
 * MainActivity.notificationsOn allows it, it builds a notification whose text comes from
 * MainActivity.reminderMessage(counter), posted only if the platform permits it. It then advances
 * the counter, records the time and calls MainActivity.scheduleReminder for the next one. Any
 * exception is swallowed, so a failure here skips the increment and rescheduling for that
 * broadcast.
 */
package br.com.veltero.pokemon;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Mostra o lembrete (quando a permissão existe), avança o contador de lembretes e agenda o próximo.
 */
public class ReminderReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        try {
            // Returning here leaves the counter and timestamp untouched, and no next reminder is
            // scheduled from this receiver.
            if (!MainActivity.notificationsOn(context)) return;
            SharedPreferences prefs = context.getSharedPreferences("fichario", Context.MODE_PRIVATE);
            // This holds the number of reminders processed so far; it is 0 when the key is absent.
            int counter = prefs.getInt("reminderCounter", 0);
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // the check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    // Creating a channel whose id already exists only updates its name and
                    // description, so repeating this on every broadcast adds no duplicate channel.
                    NotificationChannel channel = new NotificationChannel("lembretes",
                            "Lembretes do Rarideck", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("Um lembrete leve a cada 2 ou 3 dias para cuidar da coleção.");
                    nm.createNotificationChannel(channel);
                    Intent open = new Intent(context, MainActivity.class);
                    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Fixed request code 1741 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                    // across reminders; FLAG_IMMUTABLE is mandatory when targeting API 31 and
                    // above.
                    PendingIntent pi = PendingIntent.getActivity(context, 1741, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    String msg = MainActivity.reminderMessage(counter);
                    Notification n = new Notification.Builder(context, "lembretes")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("Rarideck").setContentText(msg)
                            .setStyle(new Notification.BigTextStyle().bigText(msg))
                            .setContentIntent(pi).setAutoCancel(true)
                            .setCategory(Notification.CATEGORY_REMINDER).build();
                    // Reusing id 1741 replaces any earlier reminder still shown instead of
                    // stacking another.
                    nm.notify(1741, n);
                }
            }
            // Runs even when nothing was posted, for example when permission is denied or no
            // NotificationManager exists. Such runs still raise the count, so the next message
            // index keeps advancing.
            prefs.edit().putInt("reminderCounter", counter + 1)
                    .putLong("reminderLastShownAt", System.currentTimeMillis()).apply();
            MainActivity.scheduleReminder(context); // agenda o próximo lembrete
        } catch (Exception ignored) {}
    }
}
