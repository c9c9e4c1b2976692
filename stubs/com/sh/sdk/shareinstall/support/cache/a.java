// Stand-in for the ShareInstall SDK's obfuscated base cache (support.cache.a), which
// LocalCacheManager builds for type "2"; nothing calls its members.
package com.sh.sdk.shareinstall.support.cache;

public class a {
}
