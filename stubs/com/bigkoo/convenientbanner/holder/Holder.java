// Stand-in for ConvenientBanner's (com.bigkoo.convenientbanner) page holder, written from its callers:
// createView builds one page, UpdateUI fills it with the page's data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
