/*
 * Describes two menus read from server JSON: rank is a list of Rank groups, each with a label, a
 * pick value and Tab children, and index is a list of Index groups, each with a type and Children.
 * Because Tab extends Children without adding anything, both menus share one eight-field leaf
 * shape, so code that reads a Children can also read a Tab. All fields are strings or lists and
 * are null when their key is missing.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class MenuConfigModel implements Serializable {
    private List<Rank> rank;
    private List<Index> index;

    public List<Rank> getRank() {
        return rank;
    }

    public void setRank(List<Rank> rank) {
        this.rank = rank;
    }

    public List<Index> getIndex() {
        return index;
    }

    public void setIndex(List<Index> index) {
        this.index = index;
    }

    /**
     * Leaf entry shared by both menus; every field, pick and mass included, is text, so any
     * numeric or flag use needs parsing in the caller.
     */
    public static class Children implements Serializable {
        private String pick;
        private String name;
        private String label;
        private String style;
        private String below_type;
        private String game_type;
        private String below_text;
        private String mass;

        public String getPick() {
            return pick;
        }

        public void setPick(String pick) {
            this.pick = pick;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getBelow_type() {
            return below_type;
        }

        public void setBelow_type(String below_type) {
            this.below_type = below_type;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getBelow_text() {
            return below_text;
        }

        public void setBelow_text(String below_text) {
            this.below_text = below_text;
        }

        public String getMass() {
            return mass;
        }

        public void setMass(String mass) {
            this.mass = mass;
        }
    }

    /**
     * Groups Children under a type string; nothing here checks that type against known values.
     */
    public static class Index implements Serializable {
        private String type;
        private List<Children> children;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setChildren(List<Children> children) {
            this.children = children;
        }
    }

    /**
     * A Rank group holds Tab children rather than Children, though the two carry the same fields.
     */
    public static class Rank implements Serializable {
        private String label;
        private List<Tab> children;
        private String pick;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<Tab> getChildren() {
            return children;
        }

        public void setChildren(List<Tab> children) {
            this.children = children;
        }

        public String getPick() {
            return pick;
        }

        public void setPick(String pick) {
            this.pick = pick;
        }

        /**
         * Empty subclass: rank children get their own type while inheriting every field and
         * accessor of Children.
         */
        public static class Tab extends Children implements Serializable {
        }
    }
}
