package com.jalsario.relax.color.api;

import com.downloader.OnCancelListener;

/**
 * Declares no members; all it adds is the OnCancelListener type.
 */
public final class DownloadCancelListener implements OnCancelListener {
}
