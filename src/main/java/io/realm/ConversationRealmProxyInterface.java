/*
 * Declares the get/set pairs through which Realm reads and writes each stored field of a
 * Conversation: order, user id, avatar, name, last message, unread count, last update time and
 * group id.
 */
package io.realm;

public interface ConversationRealmProxyInterface {
    public int realmGet$order();
    public void realmSet$order(int value);
    public long realmGet$user_id();
    public void realmSet$user_id(long value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$last_msg();
    public void realmSet$last_msg(String value);
    public int realmGet$unread_num();
    public void realmSet$unread_num(int value);
    public long realmGet$last_update_time();
    public void realmSet$last_update_time(long value);
    public int realmGet$group_id();
    public void realmSet$group_id(int value);
}
