// Stand-in for the Unicom one-tap login SDK's resource helper (obfuscated c.b): UnicomLoadingView and the
// SDK's login screens look their animation, drawables, view ids and layouts up by name.
package com.unicom.xiaowo.account.shield.c;

import android.content.Context;

public class b {
    /** The id of the anim resource of that name in the app's package, 0 if there is none. */
    public static int a(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int b(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int c(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int d(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
