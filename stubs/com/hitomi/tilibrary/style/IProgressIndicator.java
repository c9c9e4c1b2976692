// Stand-in for Transferee's (com.hitomi.tilibrary) progress indicator contract: shows a page's
// loading progress.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {
    void attach(int position, FrameLayout parent);

    void hideView(int position);

    void onStart(int position);

    void onProgress(int position, int progress);

    void onFinish(int position);
}
