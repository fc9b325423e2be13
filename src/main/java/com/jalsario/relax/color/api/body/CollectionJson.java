/*
 * A named collection parsed from JSON: its name and the strings that name its levels.
 */
package com.jalsario.relax.color.api.body;

import java.util.List;

public class CollectionJson {

    private String name;
    private List<String> levels;

    public String getName() {
        return name;
    }

    public List<String> getLevels() {
        return levels;
    }
}
