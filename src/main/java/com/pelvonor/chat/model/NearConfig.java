/*
 * Describes filter options from server JSON: select is a list of SelcetEntry groups, each with a
 * name, an index string and a list of EntryOBject key and value pairs, and show_level sits beside
 * them as text.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class NearConfig implements Serializable {
    private List<SelcetEntry> select;
    /**
     * Null when absent; kept as text.
     */
    private String show_level;

    public List<SelcetEntry> getSelect() {
        return select;
    }

    public void setSelect(List<SelcetEntry> select) {
        this.select = select;
    }

    public String getShow_level() {
        return show_level;
    }

    public void setShow_level(String show_level) {
        this.show_level = show_level;
    }

    public static class SelcetEntry implements Serializable {
        /**
         * Null rather than empty when the key is missing.
         */
        private List<EntryOBject> data;
        private String name;
        /**
         * Text, not an int, so using it as a position needs parsing first.
         */
        private String index;

        public List<EntryOBject> getData() {
            return data;
        }

        public void setData(List<EntryOBject> data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        /**
         * A key and value pair; nothing here checks that keys are unique within a group.
         */
        public static class EntryOBject implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
