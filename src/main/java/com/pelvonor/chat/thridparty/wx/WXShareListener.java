/*
 * Single-method callback interface; implementers are notified through shareWXSuccess, which takes
 * no arguments.
 */
package com.pelvonor.chat.thridparty.wx;

public interface WXShareListener {

	void shareWXSuccess();
}
