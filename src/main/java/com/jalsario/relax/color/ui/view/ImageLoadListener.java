/*
 * Passes a successful image load on to the PreviewView's bitmap-loaded listener when one is set; a
 * failed load produces no callback.
 */
package com.jalsario.relax.color.ui.view;

import listeners.LoadListener;

class ImageLoadListener implements LoadListener {
	final PreviewView previewView;

	ImageLoadListener(PreviewView previewView) {
		this.previewView = previewView;
	}

	@Override
	public void onSuccess() {
		if (this.previewView.bitmapLoadedListener != null) {
			this.previewView.bitmapLoadedListener.onBitmapLoaded();
		}
	}

	@Override
	public void onError(Exception e) {

	}
}
