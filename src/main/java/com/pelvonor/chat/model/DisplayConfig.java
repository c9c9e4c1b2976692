/*
 * Groups several display settings. near holds a list of menu entries. index holds four ItemBean
 * entries and a tab menu. room holds one enter_cover string. Three mass_send strings and
 * recommend_list sit at the top level. The two MenuBean classes, one in IndexBean and one in
 * NearBean, are distinct types with different fields, so code must name them as IndexBean.MenuBean
 * or NearBean.MenuBean. ItemBean, IndexBean.MenuBean and RoomBean have getters only, so their
 * fields change only through reflection, deserialization or code inside DisplayConfig.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class DisplayConfig implements Serializable {
    private NearBean near;
    private IndexBean index;
    private RoomBean room;
    private String nearby_mass_send;
    private String recommend_mass_send;
    private String new_mass_send;
    /**
     * Typed as List<Object>, so each element comes out as a plain Object that the caller must
     * check and cast; the type says nothing about element shape.
     */
    private List<Object> recommend_list;

    public NearBean getNear() {
        return near;
    }

    public void setNear(NearBean near) {
        this.near = near;
    }

    public IndexBean getIndex() {
        return index;
    }

    public void setIndex(IndexBean index) {
        this.index = index;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public String getNearby_mass_send() {
        return nearby_mass_send;
    }

    public void setNearby_mass_send(String nearby_mass_send) {
        this.nearby_mass_send = nearby_mass_send;
    }

    public String getRecommend_mass_send() {
        return recommend_mass_send;
    }

    public void setRecommend_mass_send(String recommend_mass_send) {
        this.recommend_mass_send = recommend_mass_send;
    }

    public String getNew_mass_send() {
        return new_mass_send;
    }

    public void setNew_mass_send(String new_mass_send) {
        this.new_mass_send = new_mass_send;
    }

    public List<Object> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<Object> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public static class IndexBean implements Serializable {
        /**
         * A single ItemBean, not the NearBean held by DisplayConfig.near; the same field name maps
         * to different types at the two levels.
         */
        private ItemBean near;
        private ItemBean dating;
        private ItemBean live;
        private ItemBean bottle;
        private MenuBean menu;

        public ItemBean getNear() {
            return near;
        }

        public void setNear(ItemBean near) {
            this.near = near;
        }

        public ItemBean getDating() {
            return dating;
        }

        public void setDating(ItemBean dating) {
            this.dating = dating;
        }

        public ItemBean getLive() {
            return live;
        }

        public void setLive(ItemBean live) {
            this.live = live;
        }

        public ItemBean getBottle() {
            return bottle;
        }

        public void setBottle(ItemBean bottle) {
            this.bottle = bottle;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public void setMenu(MenuBean menu) {
            this.menu = menu;
        }

        /** One entry of the home page: its label, intro and whether its video shows ("1"). */
        public static class ItemBean implements Serializable {
            private String label;
            private String intro;
            private String show_video;

            public String getLabel() {
                return label;
            }

            public String getIntro() {
                return intro;
            }

            public String getShow_video() {
                return show_video;
            }
        }

        /** The home page tabs: their labels in order and the tab shown first. */
        public static class MenuBean implements Serializable {
            private List<String> label;
            /**
             * An int, so it reads 0 rather than null when never filled, while the label list
             * beside it stays null in that case.
             */
            private int first;

            public List<String> getLabel() {
                return label;
            }

            public int getFirst() {
                return first;
            }
        }
    }

    public static class NearBean implements Serializable {
        private List<MenuBean> menu;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }

        /**
         * Keeps label, name, mass and filter as strings with setters, unlike IndexBean.MenuBean,
         * which holds a label list and an int.
         */
        public static class MenuBean implements Serializable {
            private String label;
            private String name;
            private String mass;
            private String filter;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMass() {
                return mass;
            }

            public void setMass(String mass) {
                this.mass = mass;
            }

            public String getFilter() {
                return filter;
            }

            public void setFilter(String filter) {
                this.filter = filter;
            }
        }
    }

    /** Room settings: the entry effect shown when entering a room. */
    public static class RoomBean implements Serializable {
        /**
         * Null when never filled, so callers of getEnter_cover must handle null.
         */
        private String enter_cover;

        public String getEnter_cover() {
            return enter_cover;
        }
    }
}
