/*
 * Replaces the inherited push display with one notification whose expanded inbox view shows up to
 * six "key : value" lines taken from the message data. Data entries fill a six-slot array in the
 * map's iteration order, and a pending intent built from the same data opens on tap. On Android
 * 8.0 and later, a default-importance channel is created once and attached before the notification
 * is built and posted. The title, text, ticker and number are fixed values, not read from the
 * data.
 */
package com.wellato.push.customfcmservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.konylabs.fcm.KonyFCMService;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomFCMNewService extends KonyFCMService {
    
    
    @Override
    public void showPushMessageNotification(Context context, Map<String, String> data) {
        String packageName = context.getPackageName();
        String description = null;
        String key = null;
        // Looks up the drawable named "icon" in the app's own package; getIdentifier returns 0
        // when no such resource exists.
        int icon = context.getResources().getIdentifier("icon", "drawable", packageName);
        String[] bigView = new String[6];
        
        Set<String> keys = data.keySet();
        if (keys != null && !keys.isEmpty()) {
	        	Iterator<String> it = keys.iterator();
	        	// Stops after six entries or at the end of the map, so a payload with eight keys
	        	// shows only the first six the iterator yields.
	        	for(int i = 0; it.hasNext() && i < bigView.length; i++) {
	        		key = it.next();
	        		description = data.get(key);
	        		bigView[i] = key + " : " + description;
	        	}
        }
        
        PendingIntent contentIntent = createNotificationPendingIntent(context,
                data, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // Android 8.0 and later post notifications through a channel, so one must exist and be set
        // on the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            String NOTIFICATION_CHANNEL_ID = "channel id";
            CharSequence name = "channel name";
            String channelDescription = "channel description";
            
            // Creates the channel only when none with this ID exists yet.
            if (mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name,
                        NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(channelDescription);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        mBuilder.setSmallIcon(icon);
        mBuilder.setContentTitle("New push Message");
        mBuilder.setContentText("You've received new push message.");
        mBuilder.setTicker("New Push Message Alert!");
        mBuilder.setNumber(5);
        
        // set big content view for newer androids
        NotificationCompat.InboxStyle inboxStyle=new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle("Push Message Details:");
        // When the data has fewer than six entries, the unfilled slots are still passed as null.
        for(int i=0; i < bigView.length; i++) {
            inboxStyle.addLine(bigView[i]);
        }
        inboxStyle.setSummaryText("Click to Launch");
        mBuilder.setStyle(inboxStyle);        
        
        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
        // notificationID allows you to update the notification later on.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
