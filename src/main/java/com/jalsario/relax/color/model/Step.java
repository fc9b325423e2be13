/*
 * Holds a mutable pair of integers, x and y. The no-argument constructor starts both at 0, and
 * toString gives text like Step{x=3, y=5}.
 */
package com.jalsario.relax.color.model;

public class Step {
    private int x;
    private int y;

    public Step() {
    }

    public Step(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Step{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
