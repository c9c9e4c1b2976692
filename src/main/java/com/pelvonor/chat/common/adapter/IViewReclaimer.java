/*
 * One callback, reclaimView, that takes a view.
 */
package com.pelvonor.chat.common.adapter;

import android.view.View;

public interface IViewReclaimer {

    public void reclaimView(View view);
}
