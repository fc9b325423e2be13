/*
 * Subclasses GameActivity without changes, giving the same screen under a separate activity class.
 */
package com.jalsario.relax.color.ui.activity;

public class TabletGameActivity extends GameActivity {

}
