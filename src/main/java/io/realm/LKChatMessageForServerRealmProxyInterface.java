/*
 * Declares Realm get/set pairs for the ten stored fields of an LKChatMessageForServer, from sort
 * and uid through unread count, last message and time to the can_sort flag and updated_at. The
 * pairs match the LKChatMessage accessors except that there is no draft field.
 */
package io.realm;

public interface LKChatMessageForServerRealmProxyInterface {
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public long realmGet$uid();
    public void realmSet$uid(long value);
    public String realmGet$chat_type();
    public void realmSet$chat_type(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public int realmGet$unreads();
    public void realmSet$unreads(int value);
    public long realmGet$last_time();
    public void realmSet$last_time(long value);
    public String realmGet$last_msg();
    public void realmSet$last_msg(String value);
    public boolean realmGet$can_sort();
    public void realmSet$can_sort(boolean value);
    public long realmGet$updated_at();
    public void realmSet$updated_at(long value);
}
