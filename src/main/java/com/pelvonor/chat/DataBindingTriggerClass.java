/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvonor.chat;

public class DataBindingTriggerClass {
}
