/*
 * Describes one parent row of the same kind of selection list: name, description, check and click
 * flags, whether its children are shown, and a list of child items. isShowChild starts false in
 * both constructors. The three-argument constructor leaves isClick false and childItems null, so
 * readers of getChildItems must handle null for rows built that way.
 */
package com.pelvonor.chat.modules.dynamic.adapter.item;

import java.io.Serializable;
import java.util.List;

public class DynamicVisibleParentItem implements Serializable {
    private String name;
    private boolean isCheck;
    private String describe;
    private boolean isClick;
    private boolean isShowChild = false;
    /**
     * Typed as List<Object>, so whoever reads it must cast the elements; this class puts no rule
     * on their type.
     */
    private List<Object> childItems;

    public DynamicVisibleParentItem(String name, boolean isCheck, String describe) {
        this.name = name;
        this.isCheck = isCheck;
        this.describe = describe;
    }

    public DynamicVisibleParentItem(String name, boolean isCheck, String describe, boolean isClick, List<Object> childItems) {
        this.name = name;
        this.isCheck = isCheck;
        this.describe = describe;
        this.isClick = isClick;
        this.childItems = childItems;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    public List<Object> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<Object> childItems) {
        this.childItems = childItems;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
