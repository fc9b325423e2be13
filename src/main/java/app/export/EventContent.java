/*
 * Looks up localized text, sound URLs and images for coloring events. One lazily created instance
 * reads a density folder name and a locale string once. The title and description getters match
 * that locale by its prefix. The image loaders put the density folder into the webp file name and
 * pass the request to Picasso. getSoundUrl is static and needs no instance.
 */
package app.export;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import listeners.LoadListener;
import transform.RoundedImageTransform;

public class EventContent {
	/**
	 * Created on the first getInstance call and kept after that, so format and locale stay fixed
	 * and this instance does not see later resource changes.
	 */
	private static EventContent instance;
	private final String format;
	private final String locale;

	/**
	 * Builds the URL from the event id folder and the audio name, then adds .mp3; id 7 with audio
	 * name intro ends in events_data/7/intro.mp3.
	 */
	public static String getSoundUrl(ColoringEvent event) {
		return "https://cdn.artwork.example/events_data/" + event.getId() + "/" + event.getAudio() + ".mp3";
	}

	private EventContent() {
		format = DensityFolders.getDensityFolder();
		locale = App.getInstance().getResources().getString(R.string.locale);
	}

	public static EventContent getInstance() {
		if (instance == null) {
			instance = new EventContent();
		}

		return instance;
	}

	/**
	 * Picks the title by the prefix of the locale resource, so pt-BR returns the Portuguese title.
	 * An empty locale, or any prefix not listed, falls back to English. getDescription uses the
	 * same order and fallback.
	 */
	public String getTitle(ColoringEvent event) {
		if (TextUtils.isEmpty(locale)) {
			return event.getTitleEn();
		}

		if (locale.startsWith("de")) {
			return event.getTitleDe();
		}

		if (locale.startsWith("es")) {
			return event.getTitleEs();
		}

		if (locale.startsWith("fr")) {
			return event.getTitleFr();
		}

		if (locale.startsWith("it")) {
			return event.getTitleIt();
		}

		if (locale.startsWith("pt")) {
			return event.getTitlePt();
		}

		if (locale.startsWith("ru")) {
			return event.getTitleRu();
		}

		if (locale.startsWith("uk")) {
			return event.getTitleUk();
		}

		return event.getTitleEn();
	}

	public String getDescription(ColoringEvent event) {
		if (TextUtils.isEmpty(locale)) {
			return event.getInfoEn();
		}

		if (locale.startsWith("de")) {
			return event.getInfoDe();
		}

		if (locale.startsWith("es")) {
			return event.getInfoEs();
		}

		if (locale.startsWith("fr")) {
			return event.getInfoFr();
		}

		if (locale.startsWith("it")) {
			return event.getInfoIt();
		}

		if (locale.startsWith("pt")) {
			return event.getInfoPt();
		}

		if (locale.startsWith("ru")) {
			return event.getInfoRu();
		}

		if (locale.startsWith("uk")) {
			return event.getInfoUk();
		}

		return event.getInfoEn();
	}

	/**
	 * Image URLs take the form events_data/<eventUri>/<imageName>.<format>.webp. eventUri "a",
	 * imageName "b" and format "c" give .../events_data/a/b.c.webp. Both branches use the same URL
	 * and .memoryPolicy() arguments; only non-animated images pass through RoundedImageTransform.
	 */
	public void loadImage(final ImageView view, String eventUri, String imageName, boolean animated) {
		RequestCreator creator;
		if (animated) {
			// NO_CACHE skips looking up the memory cache and NO_STORE skips writing to it, so the
			// decoded bitmap is not kept in Picasso's memory cache.
			creator = Picasso.get().load("https://cdn.artwork.example/events_data/" + eventUri + "/" +
					imageName + "." + format + ".webp")
					.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);
		} else {
			creator = Picasso.get().load("https://cdn.artwork.example/events_data/" + eventUri + "/" +
					imageName + "." + format + ".webp")
					.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
					.transform(new RoundedImageTransform());
		}


		creator.into(view);
	}

	public void loadImageWithCallback(final ImageView view, String eventUri, String imageName, final LoadListener listener) {
		// Unlike loadImage, neither branch applies .memoryPolicy() or a transform. A null listener only drops
		// the completion callback.
		if (listener == null) {
			Picasso.get().load("https://cdn.artwork.example/events_data/" + eventUri + "/" +
					imageName + "." + format + ".webp")
					.into(view);
		} else {
			Picasso.get()
					.load("https://cdn.artwork.example/events_data/" + eventUri + "/" +
							imageName + "." + format + ".webp")
					.into(view, listener);
		}
	}
}
