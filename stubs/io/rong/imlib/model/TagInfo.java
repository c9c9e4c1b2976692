// Stand-in for RongCloud IMLib's conversation tag. Two tags are equal when id and name match.
package io.rong.imlib.model;

import java.util.Objects;

public class TagInfo {
    private String tagId;
    private String tagName;
    private int count;
    private long timestamp;

    public TagInfo(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.timestamp = System.currentTimeMillis();
    }

    public String getTagId() { return tagId; }
    public void setTagId(String tagId) { this.tagId = tagId; }
    public String getTagName() { return tagName; }
    public void setTagName(String tagName) { this.tagName = tagName; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagInfo)) {
            return false;
        }
        TagInfo other = (TagInfo) o;
        return Objects.equals(tagId, other.tagId) && Objects.equals(tagName, other.tagName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tagId, tagName);
    }

    @Override
    public String toString() {
        return "TagInfo{tagId='" + tagId + "', tagName='" + tagName + "'}";
    }
}
