// Stand-in for the ShareInstall SDK's obfuscated cloud-config result (a.a), handed to the
// business.b.a.b callbacks; nothing reads its members.
package com.sh.sdk.shareinstall.a;

public class a {
}
