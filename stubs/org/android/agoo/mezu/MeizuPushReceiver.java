// Stand-in for the Agoo (Umeng push) Meizu channel receiver, missing from the served push
// artifact. There is no Meizu push service here, so broadcasts it gets are ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
