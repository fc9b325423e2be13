/*
 * Declares an empty class with no fields or methods, so an instance carries meaning only through
 * its type.
 */
package com.jalsario.relax.color.model;

public class PreferencesReadyEvent {
}
