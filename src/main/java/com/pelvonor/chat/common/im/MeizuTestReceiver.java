/*
 * Push receiver subclass that adds nothing, inheriting all behaviour from MeizuPushReceiver.
 */
package com.pelvonor.chat.common.im;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {

}
