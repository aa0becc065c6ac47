package ulike.hdvideoplayer.maxplayer.videodownloder.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FloatWindowBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action starts the service, with the broadcast's extras; any other broadcast
        // is ignored.
        if(intent.getAction().equals("pl.example.show_float_view")){
            context.startService(new Intent(context, FloatWindowService.class).putExtras(intent));
        }
    }
}
