/*
 * Abstract base whose subclasses must supply a teardown hook, onDestory.
 */
package com.pelvonor.chat.modules.avchat.activity;

public abstract class Presenter {

    public abstract void onDestory();
}
