/*
 * Declares Realm accessor pairs for an UploadFile: a long id plus String file name and file path.
 */
package io.realm;

public interface UploadFileRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$file_name();
    public void realmSet$file_name(String value);
    public String realmGet$file_path();
    public void realmSet$file_path(String value);
}
