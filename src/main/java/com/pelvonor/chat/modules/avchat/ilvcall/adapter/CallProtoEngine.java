/*
 * Marker interface with no methods, so implementers owe nothing.
 */
package com.pelvonor.chat.modules.avchat.ilvcall.adapter;

public interface CallProtoEngine {
}
