package com.pelvonor.chat.common.util.storage;

/**
 * Kinds of files the app writes, with the free space each needs before writing starts.
 */
public enum StorageType {
    TYPE_VIDEO(50L * 1024 * 1024);

    private final long requiredBytes;

    StorageType(long requiredBytes) {
        this.requiredBytes = requiredBytes;
    }

    public long getRequiredBytes() {
        return requiredBytes;
    }
}
