/*
 * Builds the app's picture catalog from a gzipped JSON description and manages the files behind
 * each picture. The description comes from the network, from a cached copy in the app's files
 * directory, or from a bundled asset. buildCatalog turns it into shared lists: categories, levels,
 * new, popular, season, daily and jigsaw groups. The getters fill those lists lazily through
 * ensureLoaded, and results are announced on EventBus. The class also fetches coloring-event lists
 * and per-level image files, retrying from a second host on error, and deletes or resets local
 * level files.
 */
package com.jalsario.relax.color.api;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.body.CollectionJson;
import com.jalsario.relax.color.db.AppDatabase;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.EventBadge;
import com.jalsario.relax.color.model.EventLevel;
import com.jalsario.relax.color.model.JigsawLevel;
import com.jalsario.relax.color.model.Level;

import app.export.AppPrefs;
import app.export.EventContent;
import app.export.FileStorage;
import util.LevelComparator;
import app.export.RemoteConfig;

import app.progress.LevelProgressStore;

import com.google.gson.stream.JsonReader;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import events.BwLevelLoadEvent;
import events.BwLevelProgressEvent;
import events.CatalogLoadedEvent;
import events.ColorLevelLoadEvent;
import events.ColorLevelProgressEvent;
import events.UpdateColoringEventsEvent;
import events.EventsPreCachedEvent;
import events.UpdateDataEvent;
import events.LevelFailedEvent;
import events.TextureLevelLoadEvent;
import events.TextureLevelProgressEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AmazonApi {

    /**
     * Bundled catalog asset, read by loadBundledFiles as plain JSON without gunzipping, unlike the
     * cached copy.
     */
    private static final String FILENAME_ASSETS = "files.json";
    /**
     * Bundled events asset, read as plain JSON; it is the last fallback when no usable downloaded
     * events file exists.
     */
    private static final String FILENAME_EVENTS = "events.json";
    /**
     * Downloaded events file, stored in and read from the app's files directory and always
     * gunzipped before parsing.
     */
    private static final String FILENAME_EVENTS_GZ = "events.json.gz";
    /**
     * Cache of the last catalog download that parsed; it holds the raw gzipped bytes, so
     * loadCachedFiles gunzips it.
     */
    private static final String FILENAME_GZ = "files.json.gz";
    /**
     * Remote catalog picked by downloadColorData when the RemoteConfig files-json version is
     * anything other than 1.
     */
    private static final String FILENAME_S3 = "files_v5.json.gz";
    /**
     * Remote catalog picked only when the RemoteConfig files-json version equals 1.
     */
    private static final String FILENAME_S3_ALTERNATIVE = "files_v6.json.gz";

    /**
     * Host tried first for every level image download; on error each download is retried once
     * against MAIN_URL_AMAZON.
     */
    public static final String MAIN_URL_BUNNY = "https://mirror.example/";
    /**
     * Fallback host for level images, and the only host used for the catalog and events downloads.
     */
    public static final String MAIN_URL_AMAZON = "https://bucket.example/";

    public static final String MUSIC_FILENAME = "music";
    public static final String MUSIC_URL_BUNNY = MAIN_URL_BUNNY + "backgroundmusic/" + MUSIC_FILENAME;

    private static final String JSON_URL_AMAZON = MAIN_URL_AMAZON + FILENAME_S3;
    private static final String JSON_URL_AMAZON_ALTERNATIVE = MAIN_URL_AMAZON + FILENAME_S3_ALTERNATIVE;

    /**
     * Only the first this-many catalog-resolved entries of the new list are flagged new-today;
     * unresolved names don't count toward it.
     */
    public static final int NEW_TODAY_TOTAL_COUNT = 10;

    /**
     * Pattern that level file names start with; its 23-character length also tells
     * pickImageExtension how much of a name to read.
     */
    public static final String FILE_DATE_FORMAT = "yyyy.MM.dd_HH.mm.ss.SSS";
    /**
     * Threshold for pickImageExtension: names at or after it get ".webp", earlier ones ".png".
     */
    private static final String START_WEBP_TIME = "2019.08.14_12.13.28.985";

    /**
     * Created eagerly when the class loads, so every caller shares one catalog and one set of
     * cached lists.
     */
    private static final AmazonApi instance = new AmazonApi();

    public static AmazonApi getInstance() {
        return instance;
    }

    private final Gson gson = new Gson();
    /**
     * Holds only categories that produced at least one level; the jigsaw and exclusive categories
     * are taken out of it.
     */
    private List<Category> categories = null;
    private List<JigsawLevel> jigsawLevels = null;
    /**
     * Every level from every category in category order, including the jigsaw and exclusive ones,
     * because they are added before those categories are removed.
     */
    private List<Level> levels = null;
    /**
     * Catalog levels in the order of the new2 list; getNewLevels may shorten this field in place.
     */
    private List<Level> newLevels = null;
    private List<Level> eventLevels = null;
    private List<Level> popularLevels = null;
    private List<Level> seasonLevels = null;
    /**
     * Set during buildCatalog; an empty string when the description has no event-lite images.
     */
    private String eventTitle = null;
    /**
     * Written by the background thread from loadEventsAsync and read on callers' threads; volatile
     * makes the new list reference visible to them.
     */
    private volatile List<ColoringEvent> events = null;
    /**
     * Pairs of daily key and a separate Level built for that day, sorted by key in descending
     * order.
     */
    private List<Pair<String, Level>> dailyLevels = null;
    private Season season = null;
    /**
     * Parsed description the lists were built from; it stays null until some source has been
     * applied.
     */
    private ColorData colorData = null;

    private AmazonApi() {
    }

    /**
     * Rebuilds every derived list from colorData into local lists and publishes them to the fields
     * only at the end, so readers see either the old set or the new set. eventTitle is the
     * exception and is written midway. Callers hold the instance lock, either through ensureLoaded
     * or the synchronized block in downloadColorData.
     */
    private void buildCatalog() {
        if (colorData == null) {
            return;
        }

        // Maps each kept file name to its Level, so the new, event, season and popular lists share
        // the same objects as the categories.
        Map<String, Level> levelsMap = new HashMap<>();

        List<Category> categs = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Level> newLevels = new ArrayList<>();

        List<Level> eventLevels = new ArrayList<>();
        List<Level> popularLevels = new ArrayList<>();
        List<Level> seasonLevels = new ArrayList<>();
        List<Pair<String, Level>> daily = new ArrayList<>();
        List<Category> categoryList = new ArrayList<>();

        // Each folder key selects colorData.getAll() entries. The last five entries, exclusive and
        // then the four jigsaw folders, must stay last in this order because they are later taken
        // off the end of the list by position.
        categoryList.add(new Category("fantasy", R.string.category_fantasy));
        categoryList.add(new Category("anime", R.string.category_anime));
        categoryList.add(new Category("people", R.string.category_people));
        categoryList.add(new Category("animals", R.string.category_animals));
        categoryList.add(new Category("flowers", R.string.category_flowers));
        categoryList.add(new Category("nature", R.string.category_nature));
        categoryList.add(new Category("mandalas", R.string.category_mandalas));
        categoryList.add(new Category("cities", R.string.category_cities));
        categoryList.add(new Category("love", R.string.category_love));
        categoryList.add(new Category("kids", R.string.category_for_kids));
        categoryList.add(new Category("food", R.string.category_food));
        categoryList.add(new Category("other", R.string.category_other));
        categoryList.add(new Category("quotes", R.string.category_quotes));
        categoryList.add(new Category("patterns", R.string.category_patterns));
        categoryList.add(new Category("exclusive", 0));
        categoryList.add(new Category("jigsaw", 0));
        categoryList.add(new Category("jigsaw_simple", 0));
        categoryList.add(new Category("jigsaw4x", 0));
        categoryList.add(new Category("jigsaw4x_simple", 0));


        // Used only to check that a name starts with a valid date; the extension choice compares
        // strings, so the time zone does not change the result.
        DateFormat simpleDateFormat = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        // The locked and exclusive maps are non-null here because applyColorDataStream only
        // installs descriptions where both are present.
        Map<String, Locked> locksMap = colorData.getLocked();

        Map<String, ExclusiveLocked> exclusiveLocksMap = colorData.getExclusiveLocked();

        Map<String, String> namesMap = colorData.getNames();

        for (Category category : categoryList) {
            List<Level> categoryLevels = new ArrayList<>();
            List<String> strings = colorData.getAll().get(category.getFolder());
            if (strings != null) {

                for (String fname : strings) {
                    // entries may carry tags after the file name, separated by ';'
                    List<String> tags = null;
                    // Example: "animals/x;cute;cat" becomes fname "animals/x" with tags [cute,
                    // cat]. "animals/x;" stays unchanged with null tags, because split drops
                    // trailing empty strings and leaves one part.
                    if (fname.contains(";")) {
                        String[] parts = fname.split(";");
                        if (parts.length > 1) {
                            fname = parts[0];
                            tags = new ArrayList<>();
                            for (int j = 1; j < parts.length; j++) {
                                tags.add(parts[j]);
                            }
                        }
                    }

                    // Locks are keyed by the name without tags, so the split above has to run
                    // first.
                    Locked locked = locksMap.get(fname);

                    // Premium-locked entries are dropped from the catalog entirely, not shown as
                    // locked.
                    if (locked != null) {
                        if (Level.UNLOCK_TYPE_PREMIUM.equals(locked.getUnlockType())) {
                            continue;
                        }
                    } else if (fname.startsWith("exclusive/")) {
                        ExclusiveLocked exclusiveLocked = exclusiveLocksMap.get(fname);
                        if (exclusiveLocked != null && exclusiveLocked.getStatus() == 0) {
                            continue;
                        }
                    }

                    // The same FILE_DATE_FORMAT instance is reused for every name, which is fine
                    // here because buildCatalog runs on one thread at a time.
                    Level level = new Level(fname, pickImageExtension(fname, simpleDateFormat));
                    level.setTags(tags);
                    if (namesMap != null) {
                        level.setName(namesMap.get(fname));
                    }
                    // A lock entry carries its unlock type and price; an entry with no lock entry
                    // is unlocked outright.
                    if (locked != null) {
                        level.setUnlockType(locked.getUnlockType());
                        level.setUnlockPrice(locked.getUnlockPrice());
                    } else {
                        level.setUnlocked(true);
                    }

                    // A listed exclusive level only gets the exclusive unlock type and video count
                    // when no regular lock entry exists; a lock entry's type wins.
                    if (fname.startsWith("exclusive/")) {
                        ExclusiveLocked exclusiveLocked = exclusiveLocksMap.get(level.getFileName());
                        if (exclusiveLocked != null) {
                            level.setExclusive(true);
                            if (locked == null) {
                                level.setExclusiveVideos(exclusiveLocked.getVideos());
                                level.setUnlockType(Level.UNLOCK_TYPE_EXCLUSIVE);
                            }
                        }
                    }

                    categoryLevels.add(level);
                    levelsMap.put(fname, level);
                }
            }
            // Empty categories are neither listed nor given a level list, so their getLevels()
            // stays as the Category left it.
            if (!categoryLevels.isEmpty()) {
                categs.add(category);
                category.setLevels(categoryLevels);
                levels.addAll(categoryLevels);
            }
        }

        // Names missing from levelsMap, such as premium or filtered entries, are skipped and don't
        // use up one of the new-today slots.
        if (colorData.getNew2() != null) {
            int newIndex = 0;
            for (String fname : colorData.getNew2()) {
                Level level = levelsMap.get(fname);
                if (level != null) {
                    newLevels.add(level);
                    if (newIndex < NEW_TODAY_TOTAL_COUNT) {
                        level.setNewToday(true);
                        newIndex++;
                    }
                }
            }
        }

        // Event-lite images keep the order of the description, and names missing from the catalog
        // are skipped.
        if (colorData.getEventLite() != null && colorData.getEventLite().getImages() != null && !colorData.getEventLite().getImages().isEmpty()) {
            for (String fname : colorData.getEventLite().getImages()) {
                Level level = levelsMap.get(fname);
                if (level != null) {
                    eventLevels.add(level);
                }
            }
            eventTitle = colorData.getEventLite().getLocalizedTitle();
        } else {
            eventTitle = "";
        }

        // HashMap key order is arbitrary, hence the sort below. Entries with a null or empty file
        // name are skipped.
        if (colorData.getDaily() != null && !colorData.getDaily().isEmpty()) {
            for (String key : colorData.getDaily().keySet()) {
                String fname = colorData.getDaily().get(key);
                if (!TextUtils.isEmpty(fname)) {
                    // Daily levels are new objects, not the catalog's, so flags set here don't
                    // touch a catalog level with the same file name.
                    Level level = new Level(fname, pickImageExtension(fname, simpleDateFormat));
                    level.setNewToday(false);
                    level.setUnlocked(true);
                    level.setUnlockPrice(0);
                    level.setUnlockType(Level.UNLOCK_TYPE_DAILY);
                    // A file name ending in "E" marks the daily picture as exclusive; the
                    // extension is not part of the name, so the check sees the bare name.
                    if (level.getFileName().endsWith("E")) {
                        level.setExclusive(true);
                    }
                    daily.add(Pair.create(key, level));
                }
            }
        }

        // Descending string order of keys: for keys "0102" and "0101", the "0102" pair comes
        // first.
        Collections.sort(daily, AmazonApi::compareDailyPairs);

        // Removes by position the last four categories appended above, jigsaw4x_simple, jigsaw4x,
        // jigsaw_simple and jigsaw, so each variable gets the right folder only while that append
        // order holds.
        Category jigsaw4xSimple = categoryList.remove(categoryList.size() - 1);
        Category jigsaw4x = categoryList.remove(categoryList.size() - 1);
        Category jigsawSimple = categoryList.remove(categoryList.size() - 1);
        Category jigsaw = categoryList.remove(categoryList.size() - 1);

        // Drops the jigsaw folders from the visible category list; it matches them by the same
        // object reference.
        categs.remove(jigsaw4xSimple);
        categs.remove(jigsaw4x);
        categs.remove(jigsawSimple);
        categs.remove(jigsaw);

        List<JigsawLevel> allJigsawLevels = new ArrayList<>();

        // two-piece jigsaws: consecutive levels form a pair unless their file names end with the same character
        if (jigsaw != null && jigsaw.getLevels() != null) {
            // Even indices hold the first level of a pair and odd ones the second; with an odd
            // count the last level is flagged jigsaw but never paired.
            Level first = null;
            for (int j = 0; j < jigsaw.getLevels().size(); j++) {
                if (j % 2 == 0) {
                    first = jigsaw.getLevels().get(j);
                    first.setJigsaw(true);
                    first.setExclusive(true);
                } else {
                    Level second = jigsaw.getLevels().get(j);
                    second.setJigsaw(true);
                    second.setExclusive(true);
                    // Only pairs whose names end in different characters become a jigsaw; for
                    // "x_A" and "x_B" the pair is added as (second, first), while two names ending
                    // in "A" are skipped.
                    if (second.getFileName().charAt(second.getFileName().length() - 1) != first.getFileName().charAt(first.getFileName().length() - 1)) {
                        allJigsawLevels.add(new JigsawLevel(second, first));
                    }
                }
            }
        }

        // Same pairing rule as above, but these levels are marked non-exclusive.
        if (jigsawSimple != null && jigsawSimple.getLevels() != null) {
            Level first = null;
            for (int j = 0; j < jigsawSimple.getLevels().size(); j++) {
                if (j % 2 == 0) {
                    first = jigsawSimple.getLevels().get(j);
                    first.setJigsaw(true);
                    first.setExclusive(false);
                } else {
                    Level second = jigsawSimple.getLevels().get(j);
                    second.setJigsaw(true);
                    second.setExclusive(false);
                    if (second.getFileName().charAt(second.getFileName().length() - 1) != first.getFileName().charAt(first.getFileName().length() - 1)) {
                        allJigsawLevels.add(new JigsawLevel(second, first));
                    }
                }
            }
        }

        // four-piece jigsaws: every four consecutive levels form one jigsaw
        if (jigsaw4x != null && jigsaw4x.getLevels() != null) {
            // Holds the four pieces of the current group; they are overwritten group by group and
            // only read when the fourth position arrives.
            Level first = null;
            Level second = null;
            Level third = null;
            Level fourth = null;
            for (int j = 0; j < jigsaw4x.getLevels().size(); j++) {
                // Positions within each group of four map as 0→fourth, 1→first, 2→second, 3→third,
                // and the constructor receives them as (third, first, second, fourth). A trailing
                // group of fewer than four levels is flagged but never added.
                if (j % 4 == 0) {
                    fourth = jigsaw4x.getLevels().get(j);
                    fourth.setJigsaw(true);
                    fourth.setExclusive(true);
                } else if (j % 4 == 1) {
                    first = jigsaw4x.getLevels().get(j);
                    first.setJigsaw(true);
                    first.setExclusive(true);
                } else if (j % 4 == 2) {
                    second = jigsaw4x.getLevels().get(j);
                    second.setJigsaw(true);
                    second.setExclusive(true);
                } else {
                    third = jigsaw4x.getLevels().get(j);
                    third.setJigsaw(true);
                    third.setExclusive(true);
                    allJigsawLevels.add(new JigsawLevel(third, first, second, fourth));
                }
            }
        }

        // Same grouping of four as the exclusive variant above, with the same position mapping,
        // but these levels are marked non-exclusive.
        if (jigsaw4xSimple != null && jigsaw4xSimple.getLevels() != null) {
            Level first = null;
            Level second = null;
            Level third = null;
            Level fourth = null;
            for (int j = 0; j < jigsaw4xSimple.getLevels().size(); j++) {
                if (j % 4 == 0) {
                    fourth = jigsaw4xSimple.getLevels().get(j);
                    fourth.setJigsaw(true);
                    fourth.setExclusive(false);
                } else if (j % 4 == 1) {
                    first = jigsaw4xSimple.getLevels().get(j);
                    first.setJigsaw(true);
                    first.setExclusive(false);
                } else if (j % 4 == 2) {
                    second = jigsaw4xSimple.getLevels().get(j);
                    second.setJigsaw(true);
                    second.setExclusive(false);
                } else {
                    third = jigsaw4xSimple.getLevels().get(j);
                    third.setJigsaw(true);
                    third.setExclusive(false);
                    allJigsawLevels.add(new JigsawLevel(third, first, second, fourth));
                }
            }
        }


        // Jigsaws are ordered by their top-left levels, using the same comparator as season
        // levels.
        LevelComparator levelComparator = new LevelComparator();
        Collections.sort(allJigsawLevels, (jigsaw1, jigsaw2) -> compareJigsawLevels(levelComparator, jigsaw1, jigsaw2));

        // After the four jigsaw removals the exclusive category is last, so it is removed by
        // position too; its levels stay in levels and levelsMap.
        Category exclusiveCategory = categoryList.remove(categoryList.size() - 1);
        categs.remove(exclusiveCategory);


        // Indexes collections by name; a later collection with a repeated name replaces the
        // earlier one.
        List<CollectionJson> collectionsJson = colorData.getCollections();
        Map<String, CollectionJson> collections = new HashMap<>();
        if (collectionsJson != null) {
            for (CollectionJson json : collectionsJson) {
                collections.put(json.getName(), json);
            }
        }


        // Season levels are the union of the levels in the season's named collections. The set
        // drops duplicates shared between collections, and unknown names are skipped.
        if (colorData.getSeason() != null && colorData.getSeason().getCollections() != null) {
            Set<String> collectionSet = new HashSet<>();
            for (String name : colorData.getSeason().getCollections()) {
                CollectionJson collectionJson = collections.get(name);
                if (collectionJson != null) {
                    if (collectionJson.getLevels() != null) {
                        collectionSet.addAll(collectionJson.getLevels());
                    }
                }
            }
            for (String fname : collectionSet) {
                Level level = levelsMap.get(fname);
                if (level != null) {
                    seasonLevels.add(level);
                }
            }

            // The set has no order, so sorting is what makes the season list stable.
            Collections.sort(seasonLevels, new LevelComparator());
        }


        // Popular levels keep the description's order; names not in the catalog are skipped.
        if (colorData.getPopular2() != null) {
            for (String fname : colorData.getPopular2()) {
                Level level = levelsMap.get(fname);
                if (level != null) {
                    popularLevels.add(level);
                }
            }
        }

        // All list fields are assigned together here, after the full build, so a failure above
        // leaves the previous lists in place.
        this.categories = categs;
        this.levels = levels;
        this.newLevels = newLevels;

        this.jigsawLevels = allJigsawLevels;

        this.eventLevels = eventLevels;
        this.dailyLevels = daily;
        this.popularLevels = popularLevels;
        this.season = colorData.getSeason();
        this.seasonLevels = seasonLevels;

        // Posted as a plain event, not sticky, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new CatalogLoadedEvent());
    }

    /**
     * Reads a gzipped description. Any failure, including a stream that is not gzip or malformed
     * JSON, is printed and returns null.
     */
    private ColorData parseColorData(InputStream in) {
        try (JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(new GZIPInputStream(in))))) {
            return gson.fromJson(reader, ColorData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns published events in reverse file order, each with start and end times in millis and
     * free, exclusive Level objects for its images. It returns null when reading or parsing fails,
     * including an empty document, which makes Gson return null and the loop throw.
     */
    private List<ColoringEvent> parseEvents(InputStream in) {
        List<ColoringEvent> result = new ArrayList<>();
        // Dates are day precision, "yyyy.MM.dd", parsed in the device's locale and default time
        // zone.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        try (JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(in)))) {
            List<ColoringEvent> events = gson.fromJson(reader, new TypeToken<ArrayList<ColoringEvent>>() {
            }.getType());
            // Unpublished events are left out of the result altogether.
            for (ColoringEvent coloringEvent : events) {
                if (!coloringEvent.isPublished()) {
                    continue;
                }
                // Both times are assigned only after both parses succeed, so a bad end date also
                // leaves the start at 0; a missing end date gives an end of 0.
                long dateStart = 0;
                long dateEnd = 0;
                try {
                    Date start = simpleDateFormat.parse(coloringEvent.getUserStartDate());
                    Date end = null;
                    if (coloringEvent.getUserEndDate() != null) {
                        end = simpleDateFormat.parse(coloringEvent.getUserEndDate());
                    }
                    dateStart = start != null ? start.getTime() : 0;
                    dateEnd = end != null ? end.getTime() : 0;
                } catch (ParseException | NullPointerException ignored) {
                }
                coloringEvent.setUserStartMillis(dateStart);
                coloringEvent.setUserEndMillis(dateEnd);
                // Event pictures are always given ".webp", unlike catalog levels, whose extension
                // depends on their name.
                if (coloringEvent.getImages() != null) {
                    List<Level> levels = new ArrayList<>();
                    for (EventLevel eventLevel : coloringEvent.getImages()) {
                        Level level = new Level(eventLevel.getId(), ".webp");
                        level.setNewToday(false);
                        level.setUnlocked(true);
                        level.setUnlockPrice(0);
                        level.setUnlockType(Level.UNLOCK_TYPE_FREE);
                        level.setExclusive(true);
                        level.setVector(eventLevel.isVector());
                        levels.add(level);
                    }
                    coloringEvent.setLevels(levels);
                }
                result.add(coloringEvent);
            }
            // Reversed after filtering, so the last published event in the file comes first.
            Collections.reverse(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares o2 to o1, giving descending order of the daily keys.
     */
    private static int compareDailyPairs(Pair<String, Level> o1, Pair<String, Level> o2) {
        return o2.first.compareTo(o1.first);
    }

    /**
     * Only the top-left pieces are compared; the other pieces of a jigsaw play no part in the
     * order.
     */
    private static int compareJigsawLevels(LevelComparator levelComparator, JigsawLevel o1, JigsawLevel o2) {
        return levelComparator.compare(o1.getTopLeftLevel(), o2.getTopLeftLevel());
    }

    // files named by a date at or after START_WEBP_TIME are served as webp, all others as png
    private String pickImageExtension(String url, DateFormat simpleDateFormat) {
        String extension = ".png";
        // Only the part after the last '/' is examined; a name with no '/' is used whole, since
        // lastIndexOf returns -1.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        if (filename.length() >= FILE_DATE_FORMAT.length()) {
            if (filename.length() > FILE_DATE_FORMAT.length()) {
                filename = filename.substring(0, FILE_DATE_FORMAT.length());
            }
            try {
                // Parsing only validates the date prefix. The comparison is plain string order,
                // which matches time order because every field is zero-padded to a fixed width.
                simpleDateFormat.parse(filename);
                if (filename.compareTo(START_WEBP_TIME) >= 0) {
                    extension = ".webp";
                }
            } catch (ParseException ignored) {
            }
        }
        return extension;
    }

    /**
     * Runs the reload on a new plain thread, so file and JSON work stays off the caller's thread.
     */
    private void loadEventsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadEventsFromStorage();
            }
        }).start();
    }

    /**
     * Prefers the downloaded events file and falls back to the bundled asset. It then replaces
     * events and posts a sticky EventsPreCachedEvent even if every source failed and events became
     * null.
     */
    private void loadEventsFromStorage() {
        // Starts from the current list, so when no downloaded file exists a list that is already
        // loaded is kept and the asset is not reread.
        List<ColoringEvent> loaded = events;
        try {
            File file = new File(App.getInstance().getFilesDir(), FILENAME_EVENTS_GZ);
            // A parse that returns null or throws leads to the asset fallback below.
            if (file.exists()) {
                try (FileInputStream fileIn = new FileInputStream(file)) {
                    loaded = parseEvents(new GZIPInputStream(fileIn));
                }
            }
        } catch (Exception e) {
            loaded = null;
        }
        if (loaded == null) {
            try {
                loaded = parseEvents(App.getInstance().getAssets().open(FILENAME_EVENTS));
            } catch (Exception ignored) {
            }
        }
        // The new list replaces the old one in a single volatile write.
        events = loaded;
        EventBus.getDefault().postSticky(new EventsPreCachedEvent());
    }

    /**
     * Progress callback handed to downloadEvent; it ignores its argument.
     */
    private static void onEventProgress(Progress progress) {

    }

    /**
     * Pause callback handed to downloadEvent; it takes no action.
     */
    private static void onDownloadPaused() {

    }

    /**
     * Start-or-resume callback handed to downloadEvent; it takes no action.
     */
    private static void onDownloadStarted() {

    }

    /**
     * Tries the cached download first and the bundled asset second. It is synchronized so that
     * concurrent getters and the network callback don't build the catalog at the same time.
     */
    private synchronized void ensureLoaded() {
        if (!loadCachedFiles()) {
            loadBundledFiles();
        }
    }

    /**
     * If the asset cannot be opened, the error is printed and the catalog fields stay as they
     * were, possibly null.
     */
    private void loadBundledFiles() {
        try {
            AssetManager assetManager = App.getInstance().getAssets();
            InputStream in = assetManager.open(FILENAME_ASSETS);
            applyColorDataStream(in);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false when there is no cache file, when it can't be read, or when its content fails
     * the checks in applyColorDataStream, which makes ensureLoaded use the bundled asset.
     */
    private boolean loadCachedFiles() {
        File file = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
        if (!file.exists()) {
            return false;
        } else {
            try (FileInputStream fileIn = new FileInputStream(file)) {
                // The cache holds the raw downloaded bytes, so it is gunzipped here.
                return applyColorDataStream(new GZIPInputStream(fileIn));
            } catch (IOException ex) {
                return false;
            }
        }
    }

    /**
     * Parses a plain JSON stream. The result is installed and the catalog built only if the
     * description and its new2, popular2, all, exclusive-locked and locked parts are non-null,
     * since buildCatalog reads these without further checks.
     */
    private boolean applyColorDataStream(InputStream in) {
        ColorData data;
        try (JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(in)))) {
            data = gson.fromJson(reader, ColorData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // If a check fails, colorData and the lists keep their previous values and false is
        // returned.
        if (data != null
                && data.getNew2() != null
                && data.getPopular2() != null
                && data.getAll() != null
                && data.getExclusiveLocked() != null
                && data.getLocked() != null) {
            colorData = data;
            buildCatalog();
            return true;
        }
        return false;
    }

    /**
     * Starts the black-and-white image download from the first host; asExport is passed on as the
     * background flag that silences events.
     */
    private void downloadBwImage(Level level, File dir, String bwFileName, File bwFile, boolean asExport) {
        downloadBwImageFrom(level, MAIN_URL_BUNNY, dir, bwFileName, bwFile, asExport);

    }

    // tries the CDN first and falls back to the bucket on error
    private void downloadBwImageFrom(Level level, String url, File folder, String bwFileName, File bwFile, boolean isInBackground) {
        // The file is saved under the same relative name it has on the host; progress ratios and
        // load and fail events are posted only for foreground downloads.
        PRDownloader.download(url + bwFileName, folder.getAbsolutePath(), bwFileName).build().setOnProgressListener((progress) -> reportBwProgress(isInBackground, level, progress)).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!isInBackground) {
                    EventBus.getDefault().post(new BwLevelLoadEvent(level.getFileName(), bwFile));
                }
            }

            @Override
            public void onError(Error error) {
                // The retry is recursive with the fallback URL, so only the fallback host's error
                // ends the chain, and foreground callers then get LevelFailedEvent.
                if (url.equals(MAIN_URL_BUNNY)) {
                    downloadBwImageFrom(level, MAIN_URL_AMAZON, folder, bwFileName, bwFile, isInBackground);
                } else {
                    if (!isInBackground) {
                        EventBus.getDefault().post(new LevelFailedEvent());
                    }
                }
            }
        });
    }

    /**
     * Starts the colored image download from the first host; asExport becomes the background flag.
     */
    private void downloadColoredImage(Level level, File dir, String colorFileName, File colorFile, boolean asExport) {
        downloadColoredImageFrom(level, MAIN_URL_BUNNY, dir, colorFileName, colorFile, asExport);
    }

    /**
     * Same host fallback as the black-and-white download; a foreground success posts
     * ColorLevelLoadEvent with the saved file.
     */
    private void downloadColoredImageFrom(Level level, String url, File folder, String colorFileName, File colorFile, boolean isInBackground) {
        PRDownloader.download(url + colorFileName, folder.getAbsolutePath(), colorFileName).build().setOnProgressListener((progress) -> reportColorProgress(isInBackground, level, progress)).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!isInBackground) {
                    EventBus.getDefault().post(new ColorLevelLoadEvent(level.getFileName(), colorFile));
                }
            }

            @Override
            public void onError(Error error) {
                if (url.equals(MAIN_URL_BUNNY)) {
                    downloadColoredImageFrom(level, MAIN_URL_AMAZON, folder, colorFileName, colorFile, isInBackground);
                } else {
                    if (!isInBackground) {
                        EventBus.getDefault().post(new LevelFailedEvent());
                    }
                }
            }
        });
    }

    /**
     * Starts the texture download from the first host; asExport becomes the background flag.
     */
    private void downloadTexture(Level level, File dir, String textureFileName, File textureFile, boolean asExport) {
        downloadTextureFrom(level, MAIN_URL_BUNNY, dir, textureFileName, textureFile, asExport);
    }

    /**
     * Same host fallback as the image downloads; a foreground success posts TextureLevelLoadEvent
     * with the saved file.
     */
    private void downloadTextureFrom(Level level, String url, File folder, String textureFileName, File textureFile, boolean isInBackground) {
        PRDownloader.download(url + textureFileName, folder.getAbsolutePath(), textureFileName).build().setOnProgressListener((progress) -> reportTextureProgress(isInBackground, level, progress)).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!isInBackground) {
                    EventBus.getDefault().post(new TextureLevelLoadEvent(level.getFileName(), textureFile));
                }
            }

            @Override
            public void onError(Error error) {
                if (url.equals(MAIN_URL_BUNNY)) {
                    downloadTextureFrom(level, MAIN_URL_AMAZON, folder, textureFileName, textureFile, isInBackground);
                 } else {
                    if (!isInBackground) {
                        EventBus.getDefault().post(new LevelFailedEvent());
                    }
                }
            }
        });
    }

    /**
     * Removes both resolutions of a level's image files. Only for finished levels, it also removes
     * the export image and the two video-folder files named after the last path segment.
     */
    public void deleteLevel(Level level) {
        deleteLevelVariants(level, true);
        deleteLevelVariants(level, false);

        // The finished check runs after the image deletes; the progress store is not touched here.
        if (LevelProgressStore.getInstance().isFinished(level)) {
            File exportFile = FileStorage.getExportFile(level.getFileName());
            exportFile.delete();

            // Example: "animals/abc" gives video name "abc", so "abc" and "abc.png" are deleted
            // from the video folder.
            String[] parts = level.getFileName().split("/");
            String videoName = parts[parts.length - 1];
            File videoDir = FileStorage.getVideoDir();
            new File(videoDir, videoName).delete();
            new File(videoDir, videoName + ".png").delete();

        }
    }

    /**
     * Deletes the black-and-white, colored and texture files for one resolution; true selects the
     * ".small" names and false the full-size ones. Delete results are ignored, so missing files
     * are fine.
     */
    private void deleteLevelVariants(Level level, boolean asExport) {
        File dir = FileStorage.getLevelsDir();
        String levelCode = level.getFileName(), bwFileName, colorFileName, textureFileName;
        // Example: "animals/abc" with format ".webp" and true gives "animals/abc.small.webp",
        // "animals/abc.small.colored.webp" and "animals/abc.small.texture.jpg".
        if (asExport) {
            levelCode = level.getFileName() + ".small";
        }
        bwFileName = levelCode + level.getFormat();
        colorFileName = levelCode + ".colored" + level.getFormat();
        textureFileName = levelCode + ".texture.jpg";

        File bwFile = new File(dir, bwFileName);
        File colorFile = new File(dir, colorFileName);
        File textureFile = new File(dir, textureFileName);

        bwFile.delete();
        colorFile.delete();
        textureFile.delete();
    }

    /**
     * Copies with a 10 KiB buffer until read returns no more bytes. IO errors are printed and not
     * rethrown, so the caller cannot tell a full file from a partial one.
     */
    private static void copyStreamToFile(InputStream in, File file) {
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[10 * 1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            // Closed only after a successful copy; the output stream is closed by
            // try-with-resources on every path.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the completed fraction for foreground downloads. The division is float, so a total of
     * 0 yields NaN or infinity rather than an exception.
     */
    private static void reportBwProgress(boolean asExport, Level level, Progress progress) {
        if (!asExport) {
            EventBus.getDefault().post(new BwLevelProgressEvent(level.getFileName(), (float) progress.currentBytes / (float) progress.totalBytes));
        }
    }

    private static void reportColorProgress(boolean asExport, Level level, Progress progress) {
        if (!asExport) {
            EventBus.getDefault().post(new ColorLevelProgressEvent(level.getFileName(), (float) progress.currentBytes / (float) progress.totalBytes));
        }
    }

    private static void reportTextureProgress(boolean asExport, Level level, Progress progress) {
        if (!asExport) {
            EventBus.getDefault().post(new TextureLevelProgressEvent(level.getFileName(), (float) progress.currentBytes / (float) progress.totalBytes));
        }
    }

    /**
     * Builds a badge, with its award and stored unlocked flag, for each unlocked event, in the
     * order getEvents returns.
     */
    public List<EventBadge> getEventBadges() {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents();
        List<EventBadge> badges = new ArrayList<>();
        for (ColoringEvent event : events) {
            // A badge is listed only for events the player has opened (useKeysForEvent starts them).
            if (LevelProgressStore.getInstance().isEventUnlocked(event.getId())) {
                badges.add(new EventBadge(event.getId(), event.getAward(), AppPrefs.isEventBadgeUnlocked(event.getId())));
            }
        }
        return badges;
    }

    /**
     * Returns a copy of the loaded list, so callers can change it without affecting the shared
     * one. Before loading, it parses the downloaded file or the asset on the calling thread
     * without storing the result, and it returns null if both fail.
     */
    public List<ColoringEvent> getEvents() {
        if (events != null) {
            return new ArrayList<>(events);
        }
        // A failure reading the downloaded file is swallowed and the bundled asset is tried next.
        try {
            File file = new File(App.getInstance().getFilesDir(), FILENAME_EVENTS_GZ);
            if (file.exists()) {
                try (FileInputStream fileIn = new FileInputStream(file)) {
                    return parseEvents(new GZIPInputStream(fileIn));
                }
            }
        } catch (Exception e) {
        }
        try {
            return parseEvents(App.getInstance().getAssets().open(FILENAME_EVENTS));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the catalog on first use; the result may still be null if no source could be applied.
     */
    public List<JigsawLevel> getJigsawLevels() {
        if (jigsawLevels == null) {
            ensureLoaded();
        }
        return jigsawLevels;
    }

    /**
     * Returns the catalog levels the database lists as started, in catalog order. For example,
     * with ids {"a/2"} and levels [a/1, a/2, a/3] the result is [a/2]; with no ids the result is
     * empty.
     */
    public List<Level> getLevels() {
        if (levels == null || colorData == null) {
            ensureLoaded();
        }

        List<Level> result = new ArrayList<>();

        // This database query runs on the caller's thread.
        List<String> levelIds = AppDatabase.getDatabase().getStartedLevelDao().getAllIds();

        if (levelIds != null && !levelIds.isEmpty()) {

            Set<String> levelIdsSet = new HashSet<>(levelIds);

            // Iterates a copy, so a rebuild replacing the levels field mid-loop does not disturb
            // this pass.
            for (Level level : new LinkedList<>(levels)) {
                if (levelIdsSet.contains(level.getFileName())) {
                    result.add(level);
                }
            }
        }

        return result;
    }

    /**
     * Trims to the RemoteConfig count and stores the trimmed view back into the field; for example
     * 25 levels and a count of 15 keep the first 15 until the next rebuild.
     */
    public List<Level> getNewLevels() {
        if (newLevels == null) {
            ensureLoaded();
        }
        if (newLevels.size() > RemoteConfig.getInstance().getNewImagesCount()) {
            newLevels = newLevels.subList(0, RemoteConfig.getInstance().getNewImagesCount());
        }
        return newLevels;
    }

    /**
     * Loads the catalog on first use; the order is that of the popular2 list.
     */
    public List<Level> getPopularLevels() {
        if (popularLevels == null) {
            ensureLoaded();
        }
        return popularLevels;
    }

    /**
     * Returns the season from the last applied description; it stays null when the description has
     * none, and each call then tries ensureLoaded again.
     */
    public Season getSeason() {
        if (season == null) {
            ensureLoaded();
        }
        return season;
    }

    /**
     * Loads the catalog on first use; an empty list means no season or no matching levels.
     */
    public List<Level> getSeasonLevels() {
        if (seasonLevels == null) {
            ensureLoaded();
        }
        return seasonLevels;
    }

    /**
     * Downloads the event's sound into the files directory under the event's file name; every
     * listener does nothing, so completion and failure are not reported.
     */
    public void downloadEvent(ColoringEvent event) {
        PRDownloader.download(EventContent.getSoundUrl(event), App.getInstance().getFilesDir().getAbsolutePath(), FileStorage.getEventFileName(event)).build().setOnStartOrResumeListener(AmazonApi::onDownloadStarted).setOnPauseListener(AmazonApi::onDownloadPaused).setOnCancelListener(new DownloadCancelListener()).setOnProgressListener(AmazonApi::onEventProgress).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {

            }

            @Override
            public void onError(Error error) {

            }
        });
    }

    /**
     * Ensures a level's image files exist locally and, for foreground use, announces each one. The
     * low-res preference, not asExport, chooses the ".small" names.
     */
    public void prepareLevelFiles(Level level, boolean asExport) {
        File dir = FileStorage.getLevelsDir();
        String levelCode = level.getFileName(), bwFileName, colorFileName, textureFileName;
        // Example: "animals/abc" with ".png" and low-res on gives "animals/abc.small.png",
        // "animals/abc.small.colored.png" and "animals/abc.small.texture.jpg".
        if (AppPrefs.isLowResVersion()) {
            levelCode = level.getFileName() + ".small";
        }
        bwFileName = levelCode + level.getFormat();
        colorFileName = levelCode + ".colored" + level.getFormat();
        textureFileName = levelCode + ".texture.jpg";

        File bwFile = new File(dir, bwFileName);
        File colorFile = new File(dir, colorFileName);
        File textureFile = new File(dir, textureFileName);

        // Exclusive levels need three files including the texture; if any one is missing, all
        // three are downloaded again, overwriting the ones already present.
        if (level.isExclusive()) {
            if (!(bwFile.exists() && colorFile.exists() && textureFile.exists())) {
                downloadBwImage(level, dir, bwFileName, bwFile, asExport);
                downloadColoredImage(level, dir, colorFileName, colorFile, asExport);
                downloadTexture(level, dir, textureFileName, textureFile, asExport);
            } else {
                if (!asExport) {
                    EventBus.getDefault().post(new BwLevelLoadEvent(level.getFileName(), bwFile));
                    EventBus.getDefault().post(new ColorLevelLoadEvent(level.getFileName(), colorFile));
                    EventBus.getDefault().post(new TextureLevelLoadEvent(level.getFileName(), textureFile));
                }
            }
        } else {
            // Other levels need only the two images; if either is missing, both are downloaded
            // again.
            if (!(bwFile.exists() && colorFile.exists())) {
                downloadBwImage(level, dir, bwFileName, bwFile, asExport);
                downloadColoredImage(level, dir, colorFileName, colorFile, asExport);
            } else {
                if (!asExport) {
                    EventBus.getDefault().post(new BwLevelLoadEvent(level.getFileName(), bwFile));
                    EventBus.getDefault().post(new ColorLevelLoadEvent(level.getFileName(), colorFile));
                }
            }
        }
    }

    /**
     * On success or failure it posts the same sticky update event and reloads in the background,
     * so a failed download still leaves the previous file or the bundled asset in use.
     */
    public void downloadEventsList() {
        PRDownloader.download(MAIN_URL_AMAZON + FILENAME_EVENTS_GZ, App.getInstance().getFilesDir().getAbsolutePath(), FILENAME_EVENTS_GZ).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                EventBus.getDefault().postSticky(new UpdateColoringEventsEvent());
                loadEventsAsync();
            }

            @Override
            public void onError(Error error) {
                EventBus.getDefault().postSticky(new UpdateColoringEventsEvent());
                loadEventsAsync();
            }
        });
    }

    /**
     * Fetches the remote description with 40-second timeouts. A valid one is cached and built;
     * otherwise cached or bundled data is loaded.
     */
    public void downloadColorData() {
        // Version 1 selects the alternative file; every other value selects the default one.
        String jsonUrl = RemoteConfig.getInstance().getFilesJsonVersion() != 1 ? JSON_URL_AMAZON : JSON_URL_AMAZON_ALTERNATIVE;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40L, TimeUnit.SECONDS)
                .writeTimeout(40L, TimeUnit.SECONDS)
                .readTimeout(40L, TimeUnit.SECONDS)
                .addInterceptor(new HostSetting())
                .build();
        Request request = new Request.Builder()
                .url(jsonUrl)
                .build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            // On failure the cached or bundled data is applied instead. The same
            // UpdateDataEvent is passed on every path, success or not.
            @Override
            public void onFailure(Call call, IOException e) {
                ensureLoaded();
                EventBus.getDefault().postSticky(new UpdateDataEvent());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bytes are read once and used twice, for parsing and then for writing the
                // cache, since a response body can only be consumed once.
                if (response.isSuccessful() && response.body() != null) {
                    byte[] bytes = response.body().bytes();
                    ColorData data = parseColorData(new ByteArrayInputStream(bytes));
                    if (data != null) {
                        // Holds the same lock as ensureLoaded, so the cache write and rebuild
                        // can't overlap with a lazy load on another thread.
                        synchronized (AmazonApi.this) {
                            File file = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
                            // Writes the gzipped bytes as they came, matching what loadCachedFiles
                            // expects; a failed write is only printed and the new data is still
                            // applied.
                            copyStreamToFile(new ByteArrayInputStream(bytes), file);
                            colorData = data;
                            buildCatalog();
                        }
                    } else {
                        ensureLoaded();
                    }
                    EventBus.getDefault().postSticky(new UpdateDataEvent());
                } else {
                    // The unused response is closed before falling back, releasing its connection.
                    response.close();
                    ensureLoaded();
                    EventBus.getDefault().postSticky(new UpdateDataEvent());
                }
            }
        });
    }

    /**
     * Deletes the local files of every catalog, daily and loaded event level through deleteLevel,
     * so finished levels also lose their export and video files.
     */
    public void deleteAllLevels() {
        // Called for its side effect of loading the catalog so that this.levels is filled before
        // it is copied.
        getColorData();

        List<Level> levels = new ArrayList<>(this.levels);
        if (dailyLevels != null) {
            for (Pair<String, Level> pair : dailyLevels) {
                if (pair.second != null) {
                    levels.add(pair.second);
                }
            }
        }
        // Event levels are included only if the events list was already loaded; no load is
        // triggered here.
        if (events != null) {
            for (ColoringEvent coloringEvent : events) {
                if (coloringEvent.getLevels() != null) {
                    levels.addAll(coloringEvent.getLevels());
                }
            }
        }
        for (Level level : levels) {
            deleteLevel(level);
        }
    }

    /**
     * Removes both resolutions and the export image, but leaves the video files and progress
     * alone.
     */
    public void deleteLevelFilesOnly(Level level) {
        deleteLevelVariants(level, true);
        deleteLevelVariants(level, false);
        File exportFile = FileStorage.getExportFile(level.getFileName());
        exportFile.delete();
    }

    /**
     * Removes all image, export and video files for every catalog, daily and loaded event level
     * whether or not it is finished, then wipes progress and secure storage.
     */
    public void resetAllLevels() {
        getColorData();

        List<Level> levels = new ArrayList<>(this.levels);
        if (dailyLevels != null) {
            for (Pair<String, Level> pair : dailyLevels) {
                if (pair.second != null) {
                    levels.add(pair.second);
                }
            }
        }
        if (events != null) {
            for (ColoringEvent coloringEvent : events) {
                if (coloringEvent.getLevels() != null) {
                    levels.addAll(coloringEvent.getLevels());
                }
            }
        }
        for (Level level : levels) {
            deleteLevelVariants(level, true);
            deleteLevelVariants(level, false);
            File exportFile = FileStorage.getExportFile(level.getFileName());
            exportFile.delete();

            String[] parts = level.getFileName().split("/");
            String videoName = parts[parts.length - 1];
            File videoDir = FileStorage.getVideoDir();
            new File(videoDir, videoName).delete();
            new File(videoDir, videoName + ".png").delete();
        }

        // Cleared only after all files are deleted; deleteLevel-style finished checks aren't used
        // here, so the order does not matter for deletion.
        LevelProgressStore.getInstance().clearAllData();
        // commit writes synchronously, so the storage is empty when this method returns.
        App.getInstance().getSecureStorage().edit().clear().commit();
        AppPrefs.markPlayGamesSynchronized();
    }

    /**
     * Loads the catalog on first use; it returns null if neither the cache nor the asset passed
     * the checks.
     */
    public ColorData getColorData() {
        if (colorData == null) {
            ensureLoaded();
        }
        return colorData;
    }

    /**
     * Loads the catalog on first use; jigsaw and exclusive categories are never in this list.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            ensureLoaded();
        }
        return categories;
    }

    /**
     * Loads the catalog on first use; pairs are ordered by key, newest key first when keys sort by
     * date.
     */
    public List<Pair<String, Level>> getDailyLevels() {
        if (dailyLevels == null) {
            ensureLoaded();
        }
        return dailyLevels;
    }
}
