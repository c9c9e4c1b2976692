// Stand-in for the ShareInstall SDK's obfuscated cloud-config callback (business.b.a.b), as
// CloudConfigRegister implements it: b(info) the config was fetched, a(info) the final result,
// a() the fetch failed.
package com.sh.sdk.shareinstall.business.b.a;

public interface b {
    void b(com.sh.sdk.shareinstall.a.a info);

    void a(com.sh.sdk.shareinstall.a.a info);

    void a();
}
