/*
 * Connects a RestartDialog to its inflated views. Each field is looked up by id, failing with a
 * descriptive error if a required view is missing, and each clickable view gets a listener that
 * forwards to the matching dialog method. The click views are kept so that unbind can detach their
 * listeners. Unbind also clears the dialog's view fields and may be called only once.
 */
package com.jalsario.relax.color.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class RestartDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RestartDialog target;

    private View backButtonView;

    private View continueButtonView;

    private View restartButtonView;

    private View deleteButtonView;

    private View shareButtonView;

    private View downloadButtonView;

    public RestartDialog_ViewBinding(final RestartDialog target, View source) {
        this.target = target;

        View view;
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        // Optional lookup: a layout without this id leaves the field null instead of failing,
        // which matches the nullable field in the dialog.
        target.rightPreviewView = Utils.findOptionalViewAsType(source, R.id.rightPreviewView, "field 'rightPreviewView'", ImageView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", ViewGroup.class);
        target.downloadBtnRoot = Utils.findRequiredViewAsType(source, R.id.downloadBtnRoot, "field 'downloadBtnRoot'", ViewGroup.class);
        target.shareBtnRoot = Utils.findRequiredViewAsType(source, R.id.shareBtnRoot, "field 'shareBtnRoot'", ViewGroup.class);
        target.deleteBtnRoot = Utils.findRequiredViewAsType(source, R.id.deleteBtnRoot, "field 'deleteBtnRoot'", ViewGroup.class);
        target.restartBtnRoot = Utils.findRequiredViewAsType(source, R.id.restartBtnRoot, "field 'restartBtnRoot'", ViewGroup.class);
        // The back button is both stored in a field and wired to onBackClick, so this one lookup
        // serves both purposes.
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
        target.backButton = view;
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        // The continue, restart, delete, share and download buttons are required by id but not
        // stored on the dialog; only their listeners are attached. Every layout bound here must
        // contain all of them.
        view = Utils.findRequiredView(source, R.id.continueButton, "method 'continueButtonClick'");
        continueButtonView = view;
        // Debouncing listeners drop a click that arrives right after another one, so a double tap
        // cannot open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.continueButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.restartButton, "method 'onRestartClick'");
        restartButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRestartClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteClick'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownloadButton();
            }
        });
    }

    @Override
    public void unbind() {
        RestartDialog target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
        target.rightPreviewView = null;
        target.buttonLayout = null;
        target.downloadBtnRoot = null;
        target.shareBtnRoot = null;
        target.deleteBtnRoot = null;
        target.restartBtnRoot = null;
        target.backButton = null;

        // Listeners are removed so the views no longer reference the dialog through them.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        restartButtonView.setOnClickListener(null);
        restartButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
    }
}
