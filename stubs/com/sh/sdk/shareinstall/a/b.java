// Stand-in for the ShareInstall SDK's obfuscated WebGL info (a.b): a() the GL version, b() the GL
// renderer, as GetWebGLInfo stores them under webgl_gv and webgl_gr.
package com.sh.sdk.shareinstall.a;

public class b {
    private final String version;
    private final String renderer;

    public b(String version, String renderer) {
        this.version = version;
        this.renderer = renderer;
    }

    public String a() {
        return version;
    }

    public String b() {
        return renderer;
    }
}
