/*
 * Declares Realm accessors for a search history entry's name and long time.
 */
package io.realm;

public interface SearchHistoryRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$time();
    public void realmSet$time(long value);
}
