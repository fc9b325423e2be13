/*
 * Connects WinDialog's annotated fields to views found by ID in the source view. It routes
 * continue, share and download clicks to the dialog's handlers through debouncing listeners.
 * Required lookups throw with the quoted description when a view is missing or has the wrong type.
 * The clickable views are kept so unbind can remove their listeners; unbind then nulls all seven
 * bound fields on the dialog and may run only once.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WinDialog_ViewBinding implements Unbinder {
  private WinDialog target;

  private View continueButtonView;

  private View shareButtonView;

  private View downloadButtonView;

  /**
   * The continue button is both a field and a click target, so the same view is stored on the
   * dialog and wired here; share and download are click targets only.
   */
  public WinDialog_ViewBinding(WinDialog target, View source) {
    this.target = target;

    View view;
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.processPreviewBackground = Utils.findRequiredView(source, R.id.processPreviewBackground, "field 'processPreviewBackground'");
    target.keysProgressRoot = Utils.findRequiredViewAsType(source, R.id.keysProgressRoot, "field 'keysProgressRoot'", ViewGroup.class);
    target.keysProgressBar = Utils.findRequiredViewAsType(source, R.id.keysProgressBar, "field 'keysProgressBar'", ProgressBar.class);
    target.btnsRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'btnsRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = view;
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButton();
      }
    });
  }

  @Override
  public void unbind() {
    WinDialog target = this.target;
    // The first call clears target, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.processPreviewBackground = null;
    target.keysProgressRoot = null;
    target.keysProgressBar = null;
    target.btnsRoot = null;
    target.continueButton = null;
    target.adContainer = null;

    // Removing the listeners stops the views from calling into the dialog after unbinding.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
