/*
 * Connects the share-type dialog's picture and text views for each format, plus the close button,
 * to its click handlers through debouncing listeners, keeping each view so unbind can remove its
 * listener. No fields of the dialog are bound, so unbind only detaches listeners and clears its
 * own references; a second call throws IllegalStateException.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class DialogSharePictureType_ViewBinding implements Unbinder {
  private DialogSharePictureType target;

  private View viewGifPicture;

  private View viewGifText;

  private View viewPngPicture;

  private View viewPngText;

  private View viewClose;

  /**
   * Every id is required; a missing one fails here with a description naming the handler.
   */
  public DialogSharePictureType_ViewBinding(DialogSharePictureType target, View source) {
    this.target = target;

    // The GIF image and label both call onGifClick, and the PNG pair both call onPictureClick, so
    // either tap area picks the format.
    viewGifPicture = Utils.findRequiredView(source, R.id.gifPicture, "method 'onGifClick'");
    viewGifPicture.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifClick();
      }
    });
    viewGifText = Utils.findRequiredView(source, R.id.gifText, "method 'onGifClick'");
    viewGifText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifClick();
      }
    });
    viewPngPicture = Utils.findRequiredView(source, R.id.pngPicture, "method 'onPictureClick'");
    viewPngPicture.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    viewPngText = Utils.findRequiredView(source, R.id.pngText, "method 'onPictureClick'");
    viewPngText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    viewClose = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first so the null check catches a second call.
    DialogSharePictureType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewGifPicture.setOnClickListener(null);
    viewGifPicture = null;
    viewGifText.setOnClickListener(null);
    viewGifText = null;
    viewPngPicture.setOnClickListener(null);
    viewPngPicture = null;
    viewPngText.setOnClickListener(null);
    viewPngText = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
