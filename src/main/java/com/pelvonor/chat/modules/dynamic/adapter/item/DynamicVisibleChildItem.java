/*
 * Describes one child entry of a two-level selection list: a name, a description, a check flag, a
 * red flag, a type value and an optional list of check values. Each instance gets a random UUID
 * string as its id when it is built. equals and hashCode compare that id along with every other
 * field, so two entries built from the same arguments are unequal unless setId gives them the same
 * id.
 */
package com.pelvonor.chat.modules.dynamic.adapter.item;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class DynamicVisibleChildItem implements Serializable {
    private String id;
    private String name;
    private boolean isCheck = false;
    private String describe;
    /**
     * The constructor does not set this, so it stays null until setCheckValues is called.
     */
    private List<Object> checkValues;
    private String typeValue;
    private boolean isRed;

    public DynamicVisibleChildItem(String name, boolean isCheck, String describe, boolean isRed, String typeValue) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.isCheck = isCheck;
        this.describe = describe;
        this.isRed = isRed;
        this.typeValue = typeValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DynamicVisibleChildItem that = (DynamicVisibleChildItem) o;
        // isRed is a primitive, so Objects.equals boxes both sides; the result is the same as
        // comparing them with ==.
        return isCheck == that.isCheck && Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(describe, that.describe) && Objects.equals(checkValues, that.checkValues) && Objects.equals(typeValue, that.typeValue) && Objects.equals(isRed, that.isRed);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal items hash alike. Calling any setter
        // changes the hash, so an item mutated while it sits in a HashSet or is a HashMap key may
        // no longer be found there.
        return Objects.hash(id, name, isCheck, describe, checkValues, typeValue, isRed);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<Object> getCheckValues() {
        return checkValues;
    }

    public void setCheckValues(List<Object> checkValues) {
        this.checkValues = checkValues;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }
}
