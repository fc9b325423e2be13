/*
 * Describes one product row in the shop: its SKU, the price and title shown, the counts it grants,
 * its layout type, and the resources of its discount sticker and image. Every field is final and
 * is set only in the constructor.
 */
package com.jalsario.relax.color.model;

/**
 * One entry of the shop list (BaseStoreActivity.getShopItems). The type picks the row layout:
 * 0 hints, 1 buckets, 2 bundle, 3 premium.
 */
public class ShopItem {
    private final String sku;
    /**
     * hintCount and count are kept apart, so a bundle row (type 2) can grant both hints and
     * buckets.
     */
    private final int hintCount;
    private final int count;
    private final int type;
    /**
     * A display string, not a number, so no arithmetic is done on the price here.
     */
    private final String price;
    /**
     * Resource id of the sticker's background, shown together with stickerPercent.
     */
    private final int stickerBackgroundRes;
    private final int stickerPercent;
    private final String title;
    private final int imageResId;

    public ShopItem(String sku, int hintCount, int count, int type, String price,
                    int stickerBackgroundRes, int stickerPercent, String title, int imageResId) {
        this.sku = sku;
        this.hintCount = hintCount;
        this.count = count;
        this.type = type;
        this.price = price;
        this.stickerBackgroundRes = stickerBackgroundRes;
        this.stickerPercent = stickerPercent;
        this.title = title;
        this.imageResId = imageResId;
    }

    public String getSku() {
        return sku;
    }

    public int getHintCount() {
        return hintCount;
    }

    /**
     * The bucket count.
     */
    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getStickerBackgroundRes() {
        return stickerBackgroundRes;
    }

    /**
     * The discount in percent; 0 shows no sticker.
     */
    public int getStickerPercent() {
        return stickerPercent;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
