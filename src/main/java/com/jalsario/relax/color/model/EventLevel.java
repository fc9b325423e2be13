/*
 * Holds an id, a particle string and a vector flag, with getters for the id and the flag only.
 */
package com.jalsario.relax.color.model;

public class EventLevel {
    private String id;
    private String particle;
    private boolean vector;

    public String getId() {
        return id;
    }

    public boolean isVector() {
        return vector;
    }
}
