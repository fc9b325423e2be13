package com.jalsario.relax.color.api;

import e2.b_2;

/**
 * Declares no members; all it adds is the b_2 type.
 */
public final class ApiMarker implements b_2 {
}
