/*
 * Plain mutable holder of an effect id, a node path, a key and a float value. The fields can be
 * changed after construction through setters, and no range is checked on any of them.
 */
package com.bytedance.labcv.demo.model;

/**
 * One adjustable beauty/makeup effect: its type id, the composer node path and key it drives,
 * and the current intensity (0..1).
 */
public class ComposerNode {
    private int id;
    private String node;
    private String key;
    private float value;

    /**
     * Only the id is set here: node and key stay null and value stays 0.
     */
    public ComposerNode(int id) {
        this.id = id;
    }

    public ComposerNode(int id, String node, String key) {
        this.id = id;
        this.node = node;
        this.key = key;
    }

    /**
     * Delegates to the three-argument constructor, then sets value. For example, (5, "n", "k",
     * 0.4f) gives id 5 and value 0.4.
     */
    public ComposerNode(int id, String node, String key, float value) {
        this(id, node, key);
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
