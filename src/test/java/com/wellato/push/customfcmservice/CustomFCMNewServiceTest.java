/*
 * Robolectric tests that start CustomFCMNewService with an Intent whose extras act as the push
 * payload, then read back the notification it posted under id 1. One test checks that the inbox is
 * capped at six "key : value" lines and checks the channel, icon and content intent; the other
 * checks that an empty push reuses an existing channel.
 */
package com.wellato.push.customfcmservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFCMNewServiceTest {
    private final NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    private Notification push(Intent intent) {
        // The service is created and then started with startId 1, so onStartCommand hands the
        // extras to showPushMessageNotification as a map.
        Robolectric.buildService(CustomFCMNewService.class, intent).create().startCommand(0, 1);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void pushPostsInboxOfFirstSixEntries() {
        Intent intent = new Intent();
        // Seven extras go in and six lines are expected. Bundle key order is not insertion order,
        // so each line is matched against its own extra rather than against a fixed sequence.
        for (int i = 0; i < 7; i++) intent.putExtra("key" + i, "value" + i);
        Notification notification = push(intent);
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(6, lines.length);
        for (CharSequence line : lines) {
            System.out.println(line);
            String key = line.toString().split(" : ")[0];
            assertEquals(key + " : " + intent.getStringExtra(key), line.toString());
            // Removing each matched key makes a repeated line fail, because its key would then
            // read back as "key : null".
            intent.removeExtra(key);
        }
        assertEquals("channel id", notification.getChannelId());
        assertEquals("icon", RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(notification.getSmallIcon().getResId()));
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void emptyPushPostsInExistingChannel() {
        manager.createNotificationChannel(new NotificationChannel("channel id", "kept", NotificationManager.IMPORTANCE_LOW));
        assertEquals(0, push(new Intent()).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        // The channel still has the name "kept", so the push left the channel registered in
        // advance unchanged.
        assertEquals("kept", manager.getNotificationChannel("channel id").getName());
    }
}
