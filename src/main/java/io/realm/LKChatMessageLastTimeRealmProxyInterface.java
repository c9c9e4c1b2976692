/*
 * Declares the Realm accessor pair for one time value, stored as a String.
 */
package io.realm;

public interface LKChatMessageLastTimeRealmProxyInterface {
    public String realmGet$time();
    public void realmSet$time(String value);
}
