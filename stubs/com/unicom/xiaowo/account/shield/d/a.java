// Stand-in for the Unicom one-tap login SDK's callback holder (obfuscated d.a): the login screen registers
// the callback through which the SDK tells it why to close. The callback type is the SDK's nested d.a.a;
// Java source can't nest a type under its own class's name, so d.a takes it from Callbacks.
package com.unicom.xiaowo.account.shield.d;

public class a extends Callbacks {
    private static final com.unicom.xiaowo.account.shield.d.a INSTANCE =
            new com.unicom.xiaowo.account.shield.d.a();
    private a callback;

    public static com.unicom.xiaowo.account.shield.d.a c() { return INSTANCE; }
    public void a(a callback) { this.callback = callback; }
}

class Callbacks {
    public interface a {
        void callBack(String reason);
    }
}
