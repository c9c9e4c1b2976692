// Stand-in for the Unicom one-tap login SDK's runnable (obfuscated k) that UnicomLoadingView.startAnimation
// posts to the main thread: the view runs its loading animation.
package com.unicom.xiaowo.account.shield.ui;

class k implements Runnable {
    private final UnicomLoadingView view;

    k(UnicomLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation(view.mAnimation);
    }
}
