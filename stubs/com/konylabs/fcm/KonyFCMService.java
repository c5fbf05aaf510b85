// Stand-in for the app platform's push service, which no registry serves: only what
// CustomFCMNewService calls. Each push arrives as the extras of the intent that starts the service.
package com.konylabs.fcm;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copies the string extras of each intent that starts the service into an insertion-ordered map
 * and hands it to showPushMessageNotification, then builds an immutable, updatable pending intent
 * that opens the app's main activity with a map's entries as extras.
 */
public abstract class KonyFCMService extends Service {

    public abstract void showPushMessageNotification(Context context, Map<String, String> data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> data = new LinkedHashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, extras.getString(key));
            }
        }
        showPushMessageNotification(this, data);
        return START_NOT_STICKY;
    }

    public PendingIntent createNotificationPendingIntent(Context context, Map<String, String> data, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
