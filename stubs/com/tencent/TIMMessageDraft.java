// Stand-in for the old Tencent IM SDK (TIM): a saved draft of a conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();
    private long timestamp;

    public List<TIMElem> getElems() { return elems; }
    public void addElem(TIMElem elem) { elems.add(elem); timestamp = System.currentTimeMillis() / 1000; }
    public long getTimestamp() { return timestamp; }
}
