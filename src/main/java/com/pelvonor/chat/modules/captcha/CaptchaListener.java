/*
 * One success callback that receives three strings: ticket, randstr and url.
 */
package com.pelvonor.chat.modules.captcha;

public interface CaptchaListener {
    void onSuccess(String ticket, String randstr, String url);
}
