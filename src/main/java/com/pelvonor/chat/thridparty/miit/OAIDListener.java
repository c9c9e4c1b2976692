/*
 * Callback that receives one OAID string through its single method.
 */
package com.pelvonor.chat.thridparty.miit;

public interface OAIDListener {

    public void oaid(String oaid);
}
