// Stand-in for the old Tencent IM SDK (TIM): offline push switch (kept, no push service).
package com.tencent;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
