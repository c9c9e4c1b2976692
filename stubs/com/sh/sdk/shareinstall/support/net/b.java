// Stand-in for the ShareInstall SDK's obfuscated statistics client (support.net.b), which
// NetManager builds for type "1"; nothing calls its members, and nothing is reported.
package com.sh.sdk.shareinstall.support.net;

public class b {
}
