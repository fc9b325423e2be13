/*
 * Loads preview images into ImageViews through Picasso, with a mirror host as a fallback for
 * remote previews. Each remote entry point builds a primary URL and a mirror URL from the same
 * image name under one folder. It then calls loadWithFallback or loadWithoutPlaceholder, while
 * local files go through loadLocalFile with no fallback. Every load first gives its RequestCreator
 * to the optional RequestCallback, so the caller can change the request before into() starts it.
 * The optional LoadListener is wrapped, so a null listener only means no notification.
 */
package app.export;

import android.widget.ImageView;

import com.jalsario.relax.color.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import listeners.LoadListener;

import java.io.File;

public class PreviewLoader {
	/**
	 * Passes a null listener, so the caller gets no success or failure signal; loadStrokePreview
	 * does the same.
	 */
	public static void loadPreview(String imageName, ImageView view, RequestCallback callback) {
		String primary = "https://cdn.artwork.example/preview/" + imageName;
		String fallback = "https://mirror.artwork.example/preview/" + imageName;
		loadWithFallback(primary, fallback, view, callback, null);
	}

	public static void loadFile(File file, ImageView view, RequestCallback callback, final LoadListener listener) {
		loadLocalFile(file, view, callback, listener);
	}

	public static void loadColoredPreview(String imageName, ImageView view, RequestCallback callback,
										  final LoadListener listener) {
		String primary = "https://cdn.artwork.example/preview_colored/" + imageName;
		String fallback = "https://mirror.artwork.example/preview_colored/" + imageName;
		loadWithoutPlaceholder(primary, fallback, view, callback, listener);
	}

	public static void loadStrokePreview(String imageName, ImageView view, RequestCallback callback) {
		String primary = "https://cdn.artwork.example/preview_stroke/" + imageName;
		String fallback = "https://mirror.artwork.example/preview_stroke/" + imageName;
		loadWithFallback(primary, fallback, view, callback, null);
	}

	public static void loadLocalFile(File file, ImageView view, RequestCallback callback,
									  final LoadListener listener) {
		RequestCreator creator = Picasso.get().load(file);
		if (callback != null) {
			callback.onRequestCreated(creator);
		}
		creator.into(view, new LoadListener() {
			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.onError(ex);
				}
			}
		});
	}

	/**
	 * Only the primary request gets noFade, the placeholder and any RequestCallback changes; the
	 * fallback request is plain. When the primary fails, the listener hears only how the fallback
	 * ended, and the primary exception is dropped.
	 */
	public static void loadWithFallback(final String primaryUrl, final String fallbackUrl, final ImageView view,
										 RequestCallback callback, final LoadListener listener) {
		RequestCreator creator = Picasso.get().load(primaryUrl)
				.noFade()
				.placeholder(R.drawable.level_placeholder);
		if (callback != null) {
			callback.onRequestCreated(creator);
		}
		creator.into(view, new LoadListener() {
			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onError(Exception ex) {
				Picasso.get().load(fallbackUrl)
						.into(view, new LoadListener() {
							@Override
							public void onSuccess() {
								if (listener != null) {
									listener.onSuccess();
								}
							}

							@Override
							public void onError(Exception ex) {
								if (listener != null) {
									listener.onError(ex);
								}
							}
						});
			}
		});
	}

	/**
	 * Uses the same two-step flow as loadWithFallback, but the primary request has no noFade and
	 * no placeholder.
	 */
	public static void loadWithoutPlaceholder(final String primaryUrl, final String fallbackUrl, final ImageView view,
											RequestCallback callback, final LoadListener listener) {
		RequestCreator creator = Picasso.get().load(primaryUrl);
		if (callback != null) {
			callback.onRequestCreated(creator);
		}
		creator.into(view, new LoadListener() {
			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onError(Exception ex) {
				Picasso.get().load(fallbackUrl)
						.into(view, new LoadListener() {
							@Override
							public void onSuccess() {
								if (listener != null) {
									listener.onSuccess();
								}
							}

							@Override
							public void onError(Exception ex) {
								if (listener != null) {
									listener.onError(ex);
								}
							}
						});
			}
		});
	}

	/**
	 * Runs in the same call, on the primary RequestCreator, before into(), so changes made here
	 * apply to that request only and never to the fallback.
	 */
	public interface RequestCallback {
		void onRequestCreated(RequestCreator request);
	}
}
