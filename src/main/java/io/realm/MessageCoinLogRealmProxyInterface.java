/*
 * Declares Realm accessor pairs for a MessageCoinLog: a long id plus String message unique id,
 * user id and coin log.
 */
package io.realm;

public interface MessageCoinLogRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$msg_uniqueId();
    public void realmSet$msg_uniqueId(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$coin_log();
    public void realmSet$coin_log(String value);
}
