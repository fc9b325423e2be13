package app.export;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.SoundsReadyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The game's sounds and music: short sound effects, the background tracks (downloaded from the
 * content host), and an event's own music while its screen is open.
 */
public class SoundManager {

    public enum Sound {
        TAP_1(R.raw.tap_1), TAP_2(R.raw.tap_2), TAP_3(R.raw.tap_3), WIN_LEVEL(R.raw.win_level),
        CHOOSE_COLOR(R.raw.choose_color), BUCKET_USE(R.raw.bucket_use), COLOR_DONE(R.raw.color_done),
        HINT(R.raw.hint);

        private final int resId;

        Sound(int resId) {
            this.resId = resId;
        }
    }

    private static final int TRACK_COUNT = 3;

    private static SoundPool soundPool;
    private static final Map<Sound, Integer> soundIds = new EnumMap<>(Sound.class);
    private static MediaPlayer player;
    private static ColoringEvent currentEvent;
    private static int selectedColor = -1;
    private static int position;
    private static final Random random = new Random();

    /** Loads the sounds at start-up, then tells the loading screen. */
    public static void init() {
        load();
        prepare();
        EventBus.getDefault().postSticky(new SoundsReadyEvent());
    }

    public static boolean isLoaded() {
        return soundPool != null;
    }

    public static void load() {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        for (Sound sound : Sound.values()) {
            soundIds.put(sound, soundPool.load(App.getInstance(), sound.resId, 1));
        }
    }

    /** Starts the music when it is on. */
    public static void prepare() {
        if (AppPrefs.isMusicEnabled() && player == null) {
            playMusic(-1);
        }
    }

    public static void playSound(Sound sound) {
        if (soundPool != null && AppPrefs.isSoundEnabled()) {
            soundPool.play(soundIds.get(sound), 1f, 1f, 1, 0, 1f);
        }
    }

    public static List<Integer> getPlayTracks() {
        List<Integer> tracks = new ArrayList<>();
        for (int i = 0; i < TRACK_COUNT; i++) {
            tracks.add(i);
        }
        return tracks;
    }

    /**
     * Plays the current event's music, else the given track, or with -1 a random one of the
     * tracks the player keeps on. A track not yet downloaded is fetched first.
     */
    public static void playMusic(int track) {
        stopMusic();
        if (currentEvent != null && isEventDownloaded(currentEvent)) {
            play(new File(App.getInstance().getFilesDir(), FileStorage.getEventFileName(currentEvent)));
            return;
        }
        List<Integer> tracks = AppPrefs.filterPlayTracks(getPlayTracks());
        if (track < 0 && tracks.isEmpty()) {
            return;
        }
        int chosen = track >= 0 ? track : tracks.get(random.nextInt(tracks.size()));
        String name = AmazonApi.MUSIC_FILENAME + chosen + ".mp3";
        File file = new File(App.getInstance().getFilesDir(), name);
        if (file.exists()) {
            play(file);
        } else {
            PRDownloader.download(AmazonApi.MUSIC_URL_BUNNY + chosen + ".mp3", App.getInstance().getFilesDir().getAbsolutePath(), name).build().start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    if (AppPrefs.isMusicEnabled() && player == null) {
                        play(file);
                    }
                }

                @Override
                public void onError(Error error) {
                }
            });
        }
    }

    private static void play(File file) {
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setLooping(true);
            player.prepare();
            player.seekTo(position);
            player.start();
        } catch (IOException | RuntimeException e) {
            stopMusic();
        }
    }

    public static void stopMusic() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** An ad covers the game: the music pauses where it is. */
    public static void onAdShown() {
        if (player != null && player.isPlaying()) {
            position = player.getCurrentPosition();
            player.pause();
        }
    }

    public static void setSelectedColor(int color) {
        selectedColor = color;
    }

    /** With the music playing, switches it to the event's music once that is downloaded. */
    public static void setCurrentEvent(ColoringEvent event) {
        currentEvent = event;
        if (player != null && event != null && isEventDownloaded(event)) {
            stopMusic();
            prepare();
        }
    }

    public static boolean isEventDownloaded(ColoringEvent event) {
        return new File(App.getInstance().getFilesDir(), FileStorage.getEventFileName(event)).exists();
    }

    /** Switches the music back to the background tracks. */
    public static void reset() {
        currentEvent = null;
        if (player != null) {
            stopMusic();
            prepare();
        }
    }

    public static void setPosition(int millis) {
        position = millis;
    }
}
