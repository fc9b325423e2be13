package com.jalsario.relax.color.model;

/**
 * A cross-promotion tile in the gallery grid. The span lookups of ViewPagerItemGalleryV2 give it
 * its size.
 */
public class CrossPromoItem {
}
