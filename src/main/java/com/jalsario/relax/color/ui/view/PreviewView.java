/*
 * Shows one level as a preview tile. showLevel stores the level, clears the old images and sets
 * the unlock badges, then starts a background file lookup whose result is loaded on the main
 * thread. Clicks go through onClick, which routes by unlock type and progress to one of these: a
 * restart dialog, a game start, or an event posted for another component. While attached, the tile
 * listens on the default EventBus and redraws itself through showLevel when levels are updated,
 * unlocked or started. The level and completed fields are the state that the dialog callbacks and
 * event handlers reuse when they redraw.
 */
package com.jalsario.relax.color.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.PreviewManager;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.dialog.RestartDialog;
import com.squareup.picasso.Picasso;

import app.export.AppPrefs;
import app.export.DensityFolders;
import app.export.PreviewLoader;
import app.export.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.resources.StyleableIds;

import app.progress.LevelProgressStore;

import events.LevelStartedEvent;
import events.LevelUnlockedEvent;
import events.LevelsUpdatedEvent;
import events.ShopRequestEvent;
import events.StartFreeLevelEvent;
import events.UnlockForInterstitialEvent;
import events.UnlockForVideoEvent;

public class PreviewView extends FrameLayout {

	@BindView(R.id.newIndicator)
	View newIndicator;
	@BindView(R.id.unlockAdsCount)
	TextView unlockAdsCount;
	@BindView(R.id.unlockPremium)
	ImageView unlockPremium;
	@BindView(R.id.imageViewResult)
	ShapeableImageView imageViewResult;
	@BindView(R.id.imageViewForeground)
	ShapeableImageView imageViewForeground;
	@BindView(R.id.unlockContainer)
	ViewGroup unlockContainer;
	/**
	 * Parses the stamp prefix of level file names in isDatedLevelFile; its 23-character pattern
	 * sets the prefix length checked there.
	 */
	private DateFormat dateFormat;
	/**
	 * Set once from the styled attribute; picks the layout in init and the corner rounding in
	 * applyShapeAppearance.
	 */
	private int previewType;
	private Level level;
	private boolean completed;
	/**
	 * True for one second after a click so that repeats are dropped; cleared early when a restart
	 * dialog opens.
	 */
	private boolean clickLocked;
	/**
	 * Package-private so ImageLoadListener and ImageFallbackListener can reach it; may be null,
	 * which those listeners check.
	 */
	BitmapLoadedListener bitmapLoadedListener;

	public PreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		int layoutRes = R.layout.item_preview;
		boolean jigsaw = false;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.JigsawImageView);
			// Attribute index 0 gives the tile type; a missing attribute or any value other than 1
			// to 4 keeps the default item_preview layout and rounds all four corners.
			previewType = a.getInt(0, 0);
			// Types 3 and 4 also drop the top margin of the unlock container
			switch (previewType) {
				case 1:
					layoutRes = R.layout.item_jigsaw_preview_left;
					break;
				case 2:
					layoutRes = R.layout.item_jigsaw_preview_right;
					break;
				case 3:
					layoutRes = R.layout.item_jigsaw_preview_left;
					jigsaw = true;
					break;
				case 4:
					layoutRes = R.layout.item_jigsaw_preview_right;
					jigsaw = true;
					break;
			}
			// The TypedArray must be recycled once read; the value is already held in previewType.
			a.recycle();
		}

		inflate(getContext(), layoutRes, this);
		// Binding has to follow inflate because it looks up the inflated children by id, and
		// unlockContainer is used just below.
		ButterKnife.bind(this);

		if (jigsaw) {
			ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) unlockContainer.getLayoutParams();
			layoutParams.topMargin = 0;
			unlockContainer.setLayoutParams(layoutParams);
		}

		dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
	}

	/**
	 * Used by showLevel for exclusive, non-jigsaw levels, and the first matching case decides.
	 * Accessible hides every badge. Daily hides the container and count and shows the premium mark
	 * until completed. Exclusive hides just the container. A video level in the rewarded A/B test
	 * hides container and premium mark. Otherwise the container shows for every type but free and
	 * diamonds, with the count for video and the premium mark for premium.
	 */
	private void updateUnlockViews(boolean accessible, boolean completed, boolean isAbTest) {
		if (accessible) {
			unlockContainer.setVisibility(GONE);
			unlockPremium.setVisibility(GONE);
		} else if (Level.UNLOCK_TYPE_DAILY.equals(level.getUnlockType())) {
			unlockContainer.setVisibility(View.GONE);
			unlockAdsCount.setVisibility(View.GONE);
			if (completed) {
				unlockPremium.setVisibility(View.GONE);
			} else {
				unlockPremium.setVisibility(View.VISIBLE);
			}
		} else if (Level.UNLOCK_TYPE_EXCLUSIVE.equals(level.getUnlockType())) {
			unlockContainer.setVisibility(View.GONE);
		} else if (isAbTest && !level.isJigsaw() && level.getUnlockType().equals(Level.UNLOCK_TYPE_VIDEO)) {
			unlockContainer.setVisibility(View.GONE);
			unlockPremium.setVisibility(View.GONE);
		} else {
			unlockContainer.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_FREE) || level.getUnlockType().equals(Level.UNLOCK_TYPE_DIAMONDS)
					? View.GONE
					: View.VISIBLE));
			unlockAdsCount.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_VIDEO) ? View.VISIBLE : View.GONE));
			unlockPremium.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_PREMIUM) ? View.VISIBLE : View.GONE));
			// The count text is the number getLevelStars returns for this level, set even when the
			// count view is hidden.
			unlockAdsCount.setText(String.valueOf(LevelProgressStore.getInstance().getLevelStars(level)));
		}
	}

	private void clearClickLock() {
		clickLocked = false;
	}

	/**
	 * Each of these dismiss listeners redraws the tile with the stored level and completed flag
	 * once its restart dialog closes.
	 */
	private void onExclusiveRestartDismissed(DialogInterface dialog) {
		showLevel(this.level, completed);
	}

	private void onDailyRestartDismissed(DialogInterface dialog) {
		showLevel(this.level, completed);
	}

	private void onRegularRestartDismissed(DialogInterface dialog) {
		showLevel(this.level, completed);
	}

	/**
	 * With a saved file, the foreground gets the stroke preview for dated file names and the plain
	 * preview otherwise, and the saved file goes to the result view with a listener that fires the
	 * bitmap-loaded callback on success. Without a file, a finished level gets the colored preview
	 * in the result view, also with a callback. An unfinished level gets the plain preview in the
	 * foreground, with no callback. Asset names are the level file name, a dot, the density folder
	 * for this context and the level format.
	 */
	private void loadPreviewImages(File file, Level level) {
		if (file != null) {
			if (isDatedLevelFile(level.getFileName())) {
				PreviewLoader.loadStrokePreview(level.getFileName() + "." + DensityFolders.densityFolderForContext(getContext()) + level.getFormat(), imageViewForeground, null);
			} else {
				PreviewLoader.loadPreview(level.getFileName() + "." + DensityFolders.densityFolderForContext(getContext()) + level.getFormat(), imageViewForeground, null);
			}
			PreviewLoader.loadFile(file, imageViewResult, null, new ImageLoadListener(PreviewView.this));
		} else {
			if (LevelProgressStore.getInstance().isFinished(level)) {
				PreviewLoader.loadColoredPreview(level.getFileName() + "." + DensityFolders.densityFolderForContext(getContext()) + level.getFormat(), imageViewResult, null, new ImageFallbackListener(PreviewView.this));
			} else {
				PreviewLoader.loadPreview(level.getFileName() + "." + DensityFolders.densityFolderForContext(getContext()) + level.getFormat(), imageViewForeground, null);
			}
		}
	}

	/**
	 * Called on the worker thread started by `showLevel`, so the file lookup stays off the UI
	 * thread. The image loads are posted back to the main looper because they touch views, and
	 * are dropped when the tile has been shown with another level meanwhile.
	 */
	private void loadPreviewAsync(Level level) {
		File levelFile = PreviewManager.findLevelFile(level);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (level == this.level) {
				loadPreviewImages(levelFile, level);
			}
		});
	}

	public Level getLevel() {
		return level;
	}

	/**
	 * Takes the part after the last slash; when there is none, lastIndexOf gives -1 and the whole
	 * string is used. The name needs at least 23 characters, the length of the dateFormat pattern,
	 * and only the first 23 are kept. Example: "dir/abc.png" leaves 7 characters and returns
	 * false; a 23-character stamp followed by "_x.png" is cut to the stamp, which then must parse
	 * and reach the cutoff.
	 */
	public boolean isDatedLevelFile(String fileUrl) {
		String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		if (fileName.length() < 23) {
			return false;
		}

		if (fileName.length() > 23) {
			fileName = fileName.substring(0, 23);
		}

		try {
			dateFormat.parse(fileName);
			// The pattern is fixed width with zero-padded fields from year down to milliseconds,
			// so for stamps written in it, string order matches time order and compareTo works as
			// a date check.
			return fileName.compareTo("2021.04.05_11.14.55.506") >= 0;
		} catch (ParseException ex) {
			// Unsupported other level format
			return false;
		}
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Exclusive levels are redrawn on every attach; other tiles are updated through the events
		// received once registered below.
		if (level != null && level.isExclusive()) {
			showLevel(this.level, completed);
		}
		// Paired with the unregister in onDetachedFromWindow, so the bus holds this view only
		// while it is attached.
		EventBus.getDefault().register(this);
	}

	@OnClick()
	public void onClick() {
		// A null level means an empty tile, which has nothing to open.
		if (level == null || clickLocked) {
			return;
		}

		// Ignore repeated clicks for a second
		clickLocked = true;
		postDelayed(this::clearClickLock, 1000);
		EventBus eventBus = EventBus.getDefault();

		// Marks the new-today badge as seen both in the store and on screen, so later showLevel
		// calls keep it INVISIBLE.
		LevelProgressStore.getInstance().addNewTodayClicked(level.getFileName());
		newIndicator.setVisibility(View.INVISIBLE);

		// Read at click time, so it can differ from the value used when showLevel drew the badges.
		boolean abTest = RemoteConfig.getInstance().isRewardedAbTestEnabled();

		if (Level.UNLOCK_TYPE_EXCLUSIVE.equals(level.getUnlockType()) && !level.isJigsaw()) {
			if (LevelProgressStore.getInstance().isFinished(level)) {
				// The dialog is given this::onClick as its callback; the lock is cleared right
				// away so that call is not dropped by the one-second guard.
				RestartDialog restartDialog = new RestartDialog(getContext(), level, this::onClick);
				restartDialog.setOnDismissListener(this::onExclusiveRestartDismissed);
				restartDialog.show();
				clickLocked = false;
			} else if (level.getUnlockType().equals(Level.UNLOCK_TYPE_FREE) || level.getUnlockType().equals(Level.UNLOCK_TYPE_DIAMONDS)) {
				eventBus.post(abTest ? new UnlockForInterstitialEvent(this.level) : new StartFreeLevelEvent(this.level));
			} else {
				// Premium users get the level recorded as unlocked before the game opens.
				if (AppPrefs.isPremium()) {
					LevelProgressStore.getInstance().unlockLevel(this.level.getFileName());
				}
				getContext().startActivity(GameActivity.createIntent(getContext(), this.level));
			}
			return;
		} else if (Level.UNLOCK_TYPE_DAILY.equals(level.getUnlockType())) {
			if (LevelProgressStore.getInstance().isFinished(level)) {
				RestartDialog restartDialog = new RestartDialog(getContext(), level, this::onClick);
				restartDialog.setOnDismissListener(this::onDailyRestartDismissed);
				restartDialog.show();
				clickLocked = false;
				return;
			} else {
				// An unfinished daily level opens directly for premium users or when the store has
				// it unlocked; otherwise the shop is requested.
				if (AppPrefs.isPremium() || LevelProgressStore.getInstance().isLevelUnlocked(this.level.getFileName())) {
					getContext().startActivity(GameActivity.createIntent(getContext(), this.level));
					return;
				}
				eventBus.post(new ShopRequestEvent());
				return;
			}
		} else {
			if (LevelProgressStore.getInstance().isFinished(level)) {
				RestartDialog restartDialog = new RestartDialog(getContext(), level, this::onClick);
				restartDialog.setOnDismissListener(this::onRegularRestartDismissed);
				restartDialog.show();
				clickLocked = false;
				return;
			} else if (!level.isUnlocked() && !AppPrefs.isPremium()) {
				if (level.getUnlockType().equals(Level.UNLOCK_TYPE_VIDEO)) {
					if (abTest && !level.isJigsaw()) {
						eventBus.post(new UnlockForInterstitialEvent(level));
					} else {
						eventBus.post(new UnlockForVideoEvent(level));
					}
				} else if (level.getUnlockType().equals(Level.UNLOCK_TYPE_PREMIUM)) {
					eventBus.post(new ShopRequestEvent());
				}
				return;
			} else {
				// Premium users get the level recorded as unlocked before the start event is
				// posted.
				if (AppPrefs.isPremium()) {
					LevelProgressStore.getInstance().unlockLevel(level.getFileName());
				}
				// An unlocked level does not start the game directly. It posts the start (in the
				// rewarded A/B test, an unlock through an interstitial) for MainActivity to handle.
				eventBus.post(abTest ? new UnlockForInterstitialEvent(level) : new StartFreeLevelEvent(level));
			}
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before super mirrors the register after super in onAttachedToWindow.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Any levels update redraws a tile that holds a level; the two handlers below redraw only when
	 * the event's level equals this one.
	 */
	@Subscribe
	public void onEvent(LevelsUpdatedEvent event) {
		if (level != null) {
			showLevel(this.level, completed);
		}
	}

	@Subscribe
	public void onEvent(LevelUnlockedEvent event) {
		if (level != null && level.equals(event.getLevel())) {
			showLevel(this.level, completed);
		}
	}

	@Subscribe
	public void onEvent(LevelStartedEvent event) {
		if (level != null && level.equals(event.getLevel())) {
			showLevel(this.level, completed);
		}
	}

	/**
	 * Stores level and completed, then cancels both views' pending Picasso loads and clears their
	 * bitmaps so a reused tile drops the previous level's image. A null level hides the badges and
	 * makes the tile INVISIBLE, which keeps its layout space. Otherwise the level may be marked
	 * unlocked, the corners are shaped, the file lookup starts on a new thread, and the badges and
	 * new-today mark are set.
	 */
	public void showLevel(Level level, boolean completed) {
		this.level = level;
		this.completed = completed;

		Picasso.get().cancelRequest(imageViewForeground);
		Picasso.get().cancelRequest(imageViewResult);

		imageViewForeground.setImageBitmap(null);
		imageViewResult.setImageBitmap(null);

		boolean abTest = RemoteConfig.getInstance().isRewardedAbTestEnabled();

		if (level != null) {
			// Any one of these makes the tile accessible: premium, an unlock in the store, or a
			// finished level.
			boolean accessible = AppPrefs.isPremium()
					|| LevelProgressStore.getInstance().isLevelUnlocked(level.getFileName())
					|| LevelProgressStore.getInstance().isFinished(level);
			if (level.getUnlockType().equals(Level.UNLOCK_TYPE_FREE)
					|| level.getUnlockType().equals(Level.UNLOCK_TYPE_DIAMONDS)
					|| accessible) {
				// Changes the Level object passed in, so later isUnlocked checks here and in
				// onClick see it as unlocked.
				this.level.setUnlocked(true);
			}

			setVisibility(VISIBLE);

			applyShapeAppearance(imageViewForeground);
			applyShapeAppearance(imageViewResult);

			// One new thread per call; loadPreviewAsync drops the result if the tile shows another
			// level by the time it arrives.
			new Thread(() -> loadPreviewAsync(level)).start();

			if (level.isExclusive() && !level.isJigsaw()) {
				updateUnlockViews(accessible, completed, abTest);
			} else if (Level.UNLOCK_TYPE_DAILY.equals(level.getUnlockType())) {
				unlockContainer.setVisibility(View.GONE);
				unlockAdsCount.setVisibility(View.GONE);
				if (accessible || completed) {
					unlockPremium.setVisibility(View.GONE);
				} else {
					unlockPremium.setVisibility(View.VISIBLE);
				}
			} else if (level.isUnlocked() || (abTest && !level.isJigsaw() && level.getUnlockType().equals(Level.UNLOCK_TYPE_VIDEO))) {
				unlockContainer.setVisibility(View.GONE);
				unlockPremium.setVisibility(View.GONE);
			} else {
				unlockContainer.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_FREE) || level.getUnlockType().equals(Level.UNLOCK_TYPE_DIAMONDS)
						? View.GONE
						: View.VISIBLE));
				unlockAdsCount.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_VIDEO) ? View.VISIBLE : View.GONE));
				unlockPremium.setVisibility((level.getUnlockType().equals(Level.UNLOCK_TYPE_PREMIUM) ? View.VISIBLE : View.GONE));
				unlockAdsCount.setText(String.valueOf(LevelProgressStore.getInstance().getLevelStars(level)));
			}

			// New-today levels show the mark until clicked, then keep its space as INVISIBLE;
			// other levels remove it with GONE.
			if (level.isNewToday()) {
				if (LevelProgressStore.getInstance().isNewTodayClicked(level.getFileName())) {
					newIndicator.setVisibility(View.INVISIBLE);
				} else {
					newIndicator.setVisibility(View.VISIBLE);
				}
			} else {
				newIndicator.setVisibility(View.GONE);
			}
		} else {
			newIndicator.setVisibility(View.GONE);
			unlockContainer.setVisibility(View.GONE);
			unlockPremium.setVisibility(View.GONE);
			setVisibility(INVISIBLE);
		}
	}

	/**
	 * Types 1 and 3 (left layouts) round just the left corners and types 2 and 4 just the right,
	 * using jigsaw_radius; any other type rounds all four with preview_radius. The builder starts
	 * from the view's current model, so its other shape settings carry over.
	 */
	private void applyShapeAppearance(ShapeableImageView image) {
		ShapeAppearanceModel.Builder builder;
		if (previewType == 1 || previewType == 3) {
			float radius = getResources().getDimension(R.dimen.jigsaw_radius);
			builder = image.getShapeAppearanceModel().toBuilder()
					.setTopRightCorner(CornerFamily.ROUNDED, 0)
					.setBottomRightCorner(CornerFamily.ROUNDED, 0)
					.setTopLeftCorner(CornerFamily.ROUNDED, radius)
					.setBottomLeftCorner(CornerFamily.ROUNDED, radius);
		} else if (previewType == 2 || previewType == 4) {
			float radius = getResources().getDimension(R.dimen.jigsaw_radius);
			builder = image.getShapeAppearanceModel().toBuilder()
					.setTopRightCorner(CornerFamily.ROUNDED, radius)
					.setBottomRightCorner(CornerFamily.ROUNDED, radius)
					.setTopLeftCorner(CornerFamily.ROUNDED, 0)
					.setBottomLeftCorner(CornerFamily.ROUNDED, 0);
		} else {
			float radius = getResources().getDimension(R.dimen.preview_radius);
			builder = image.getShapeAppearanceModel().toBuilder()
					.setAllCorners(CornerFamily.ROUNDED, radius);
		}

		image.setShapeAppearanceModel(builder.build());
	}

	public void setBitmapLoadedListener(BitmapLoadedListener bitmapLoadedListener) {
		this.bitmapLoadedListener = bitmapLoadedListener;
	}

	/**
	 * Same as showLevel with completed set to false.
	 */
	public void setLevel(Level level) {
		showLevel(level, false);
	}

	public interface BitmapLoadedListener {
		void onBitmapLoaded();
	}
}
