/*
 * Declares three private fields (an int id, an int image and a package name) with no constructor
 * or accessors.
 */
package com.jalsario.relax.color.model;

public class PromoBanner {
    private int id;

    private int image;

    private String packageName;
}
