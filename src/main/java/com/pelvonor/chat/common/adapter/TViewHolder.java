package com.pelvonor.chat.common.adapter;

/**
 * The holder of one list row, of the class a TAdapterDelegate picks for a position; like the rows
 * it holds, it hears of scroll state changes.
 */
public abstract class TViewHolder implements IScrollStateListener {
}
