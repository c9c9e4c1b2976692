// Stand-in for the ShareInstall SDK's obfuscated base network client (support.net.a), which
// NetManager builds for type "2"; nothing calls its members, and the SDK's servers are not reached.
package com.sh.sdk.shareinstall.support.net;

public class a {
}
