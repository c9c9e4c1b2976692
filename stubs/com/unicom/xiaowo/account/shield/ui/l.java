// Stand-in for the Unicom one-tap login SDK's runnable (obfuscated l) that UnicomLoadingView.stopAnimation
// posts to the main thread: the view's animation ends.
package com.unicom.xiaowo.account.shield.ui;

class l implements Runnable {
    private final UnicomLoadingView view;

    l(UnicomLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clearAnimation();
    }
}
