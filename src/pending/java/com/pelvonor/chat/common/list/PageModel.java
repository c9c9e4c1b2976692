package com.pelvonor.chat.common.list;

import java.util.List;

/**
 * One page of a paged list: the page number it was loaded for and the items it holds. Each
 * response model says where its items are by overriding getObjectList.
 */
public abstract class PageModel<T> {
    private int currentPage;

    public abstract List<T> getObjectList();

    public abstract void setObjectList(List<?> value);

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
