/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvonor.chat.modules.fake;

public class FakeSpeedDating {}
