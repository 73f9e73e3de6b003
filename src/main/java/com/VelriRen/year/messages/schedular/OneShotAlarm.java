/*
 * Receives broadcasts, including the repeating alarm that Schedular sets up. On each one it may
 * open the Interstatial activity in a new task, if the local time passes a set of arithmetic
 * checks. The user-present branch and the other branch use the same test, so the action changes
 * only what is logged. isAppValid reads the context that onReceive saves, so it needs a broadcast
 * to have arrived first.
 */
package com.VelriRen.year.messages.schedular;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.VelriRen.year.messages.Interstatial;
import com.VelriRen.year.messages.MessagesParameters;

import java.util.Date;

public class OneShotAlarm extends BroadcastReceiver {
    public static final String KEYMAIN = "keyTimer";
    NotificationManager nm;
    MessagesParameters messagesParameters;
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {


        // Saved so isAppValid can reach the package manager after this call.
        this.context=context;
        Log.d("OneShotAlarm", "onRecive finish");
        messagesParameters = new MessagesParameters(context);
        // alarm broadcasts carry no action
        if (intent.getAction() != null && intent.getAction().contains(Intent.ACTION_USER_PRESENT)) {
            Log.d("OneShotAlarm", " USER RESENT");
            Date d = new Date();

                // show the interstitial only at certain moments
                if (d.getDay() % 2 == 0 && d.getHours() > 10 && d.getMinutes() % 3 == 0 && d.getHours() % 3 == 0 && d.getSeconds() % 2 == 0) {
                    // The new-task flag is needed to start an activity from a receiver's context.
                    context.startActivity(new Intent(context, Interstatial.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }


        } else {

            Date d = new Date();
            // Same time test as the user-present branch.
            if (d.getDay() % 2 == 0 && d.getHours() > 10 && d.getMinutes() % 3 == 0 && d.getHours() % 3 == 0 && d.getSeconds() % 2 == 0) {
                context.startActivity(new Intent(context, Interstatial.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        }

        Log.d("OneShotAlarm", "onRecive finish");

    }

    /**
     * Returns true when the package manager finds the package, false when the lookup throws
     * NameNotFoundException. The label is only logged.
     */
    public boolean isAppValid(String packageName) {
        boolean isValidApp;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(packageName, 0);
            String applicationName = appinfo != null ? (String) pm.getApplicationLabel(appinfo) : "(unknown)";
            Log.d("MyPACKAGESINFO", "  applicationName  " + applicationName);
            isValidApp = true;
        } catch (PackageManager.NameNotFoundException e) {
            isValidApp = false;
        }
        return isValidApp;
    }
}
