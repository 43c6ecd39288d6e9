/*
 * Handles a network-change broadcast for an activity: when there is no connected network it logs
 * the loss and shows a toast on the host activity.
 */
package com.welvitor.zsmart.datamall.app.util.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.R;

/**
 * Handles the activities' network-change broadcasts: tells the user when the network is gone.
 */
public class DealWithNetworkChange {

    /**
     * tag and tag1 appear only in the log line; context reads the connectivity service and host
     * shows the toast.
     */
    public static void deal(Context context, Intent intent, Activity host, String tag, String tag1) {
        // Any other broadcast sent to the same receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, both count as lost; a
        // working connection passes without a message.
        if (network == null || !network.isConnected()) {
            Logger.d(tag + ": " + tag1 + " lost the network");
            Toast.makeText(host, R.string.the_network_is_not_connected, Toast.LENGTH_LONG).show();
        }
    }
}
