package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.jalsario.relax.color.R;

/**
 * Full-screen view of a finished picture. A tap on the picture or back closes it.
 */
public class ViewImageDialog extends AppCompatDialog {

    /**
     * With rounded false the bitmap is shown as it is; the callers pass their unmasked copies.
     */
    public ViewImageDialog(Context context, Bitmap image, boolean rounded) {
        super(context, R.style.AppTheme);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (rounded) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), image);
            drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(image);
        }
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView);
    }
}
