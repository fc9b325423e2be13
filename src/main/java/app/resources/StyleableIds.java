package app.resources;

import com.jalsario.relax.color.R;

/**
 * Styleable attribute sets read by the app's custom views.
 */
public final class StyleableIds {

    /**
     * PreviewView's attributes; index 0 is `previewType` (0 plain, 1 and 2 jigsaw left and right,
     * 3 and 4 the same without the unlock badge's top margin).
     */
    public static final int[] JigsawImageView = R.styleable.JigsawImageView;

    private StyleableIds() {
    }
}
