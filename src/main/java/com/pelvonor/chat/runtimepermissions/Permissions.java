package com.pelvonor.chat.runtimepermissions;

/**
 * Authorization status code
 */
enum Permissions {

    /**
     * Status of one permission lookup.
     */
    GRANTED,
    DENIED,
    NOT_FOUND
}
