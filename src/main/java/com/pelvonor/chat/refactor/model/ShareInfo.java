/*
 * Holds two share payloads read from a server response, the general one and the dating one. Both
 * have the same shape: title, intro, link and image text.
 */
package com.pelvonor.chat.refactor.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class ShareInfo implements Serializable, com.selrolix.requester.ParsedData {
    /**
     * Each payload is null until it is set, for instance when the response lacks that key.
     */
    private ShareInfoBean share_info;
    private ShareInfoBean dating_share_info;

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public ShareInfoBean getDating_share_info() {
        return dating_share_info;
    }

    public void setDating_share_info(ShareInfoBean dating_share_info) {
        this.dating_share_info = dating_share_info;
    }

    /**
     * This nested class is Serializable too, so a ShareInfo holding these beans can be serialized
     * as a whole. Every field is a plain string, left null until set.
     */
    public static class ShareInfoBean implements Serializable {
        private String title;
        private String intro;
        private String link;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
