/*
 * Retries the IM login with the identifier and signature captured when it was built, and passes no
 * listener.
 */
package com.pelvonor.chat.thridparty.ilive;

class LoginRetryRunnable implements Runnable {

    final LoginHelper loginHelper;
    final String identifier;
    final String userSig;

    LoginRetryRunnable(LoginHelper loginHelper, String identifier, String userSig) {
        super();
        this.loginHelper = loginHelper;
        this.identifier = identifier;
        this.userSig = userSig;
    }

    @Override
    public void run() {
        loginHelper.imLogin(identifier, userSig, null);
    }
}
