// Stand-in for EasyFloat's (com.lzf.easyfloat) OnInvokeView: hands the inflated float layout to the
// caller.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
