/*
 * A distinct splash activity class that inherits all SplashActivity behaviour unchanged.
 */
package com.pelvonor.chat.modules

class PushSplashActivity : SplashActivity()
