package coloring;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playable map of a level, built from its colour key: each connected area of one colour
 * (cells touching by a side) becomes a region. The arrays are row-major, one entry per cell
 * (index = y * width + x), and are handed out as they are: the game paints into the cell states.
 * Cell states start at 0, unpainted. Cells that are fully transparent in the key belong to no
 * region, and their region id is -1.
 */
public class LevelMap {

    /** Building progress, from 0 to 1. */
    public interface ProgressCallback {
        void onProgress(double progress);
    }

    private static final short NO_REGION = -1;

    private final List<RegionData> regions = new ArrayList<>();
    private final int[] cellStates;
    private final short[] regionMap;
    private final int[] texturePixels;

    private final ProgressCallback callback;
    private int reportedPercent = -1;

    /**
     * The texture, when given, must be the key's size; its pixels are what a painted cell shows.
     */
    public LevelMap(Bitmap colorKey, Bitmap texture, ProgressCallback callback) {
        this.callback = callback;
        int width = colorKey.getWidth();
        int height = colorKey.getHeight();
        int[] colors = new int[width * height];
        colorKey.getPixels(colors, 0, width, 0, 0, width, height);

        if (texture != null) {
            texturePixels = new int[width * height];
            texture.getPixels(texturePixels, 0, width, 0, 0, width, height);
        } else {
            texturePixels = null;
        }
        cellStates = new int[width * height];
        regionMap = new short[width * height];
        Arrays.fill(regionMap, NO_REGION);

        // Runs: each stretch of one colour along a row, as inclusive first and last indexes.
        int runCount = 0;
        for (int i = 0; i < colors.length; i++) {
            if (isRegionCell(colors[i]) && (i % width == 0 || colors[i - 1] != colors[i])) {
                runCount++;
            }
        }
        report(0.1);

        int[] runStart = new int[runCount];
        int[] runEnd = new int[runCount];
        int[] parent = new int[runCount];
        // Runs of row y are runs rowFirstRun[y] up to rowFirstRun[y + 1] - 1.
        int[] rowFirstRun = new int[height + 1];
        int run = 0;
        for (int y = 0; y < height; y++) {
            rowFirstRun[y] = run;
            int x = 0;
            while (x < width) {
                int i = y * width + x;
                if (!isRegionCell(colors[i])) {
                    x++;
                    continue;
                }
                int end = x;
                while (end + 1 < width && colors[i + end + 1 - x] == colors[i]) {
                    end++;
                }
                runStart[run] = i;
                runEnd[run] = y * width + end;
                parent[run] = run;
                run++;
                x = end + 1;
            }
            if (y > 0) {
                joinRows(colors, width, runStart, runEnd, parent,
                        rowFirstRun[y - 1], rowFirstRun[y], run);
            }
            report(0.1 + 0.2 * (y + 1) / height);
        }
        rowFirstRun[height] = run;

        // Regions are numbered in the order their first cell comes in the map.
        int[] regionOfRun = new int[runCount];
        for (int r = 0; r < runCount; r++) {
            int root = find(parent, r);
            // A root is the first run of its region, so it is reached before the others.
            if (root == r) {
                regionOfRun[r] = regions.size();
                regions.add(new RegionData((short) regions.size(), colors[runStart[r]]));
            } else {
                regionOfRun[r] = regionOfRun[root];
            }
            RegionData region = regions.get(regionOfRun[r]);
            region.getSegments().add(new Point(runStart[r], runEnd[r]));
            Arrays.fill(regionMap, runStart[r], runEnd[r] + 1, region.getId());
        }
        report(0.4);

        placeLabels(width, height);
        report(1);
    }

    public List<RegionData> getRegions() {
        return regions;
    }

    /** 0 unpainted; otherwise what the game has put there (a paint colour or its marks). */
    public int[] getCellStates() {
        return cellStates;
    }

    /** The id of each cell's region, -1 for none. */
    public short[] getRegionMap() {
        return regionMap;
    }

    /** The texture's pixels, or null when the level has none. */
    public int[] getTexturePixels() {
        return texturePixels;
    }

    private static boolean isRegionCell(int color) {
        return Color.alpha(color) != 0;
    }

    /**
     * Joins each run of the current row with the runs of the row above that share a column and
     * have its colour. Both rows are walked left to right together.
     */
    private static void joinRows(int[] colors, int width, int[] runStart, int[] runEnd, int[] parent,
                                 int above, int current, int currentEnd) {
        int aboveEnd = current;
        int a = above;
        int b = current;
        while (a < aboveEnd && b < currentEnd) {
            int aStart = runStart[a] % width;
            int aEnd = runEnd[a] % width;
            int bStart = runStart[b] % width;
            int bEnd = runEnd[b] % width;
            if (aStart <= bEnd && bStart <= aEnd && colors[runStart[a]] == colors[runStart[b]]) {
                union(parent, a, b);
            }
            if (aEnd < bEnd) {
                a++;
            } else {
                b++;
            }
        }
    }

    private static int find(int[] parent, int run) {
        while (parent[run] != run) {
            parent[run] = parent[parent[run]];
            run = parent[run];
        }
        return run;
    }

    /** The smaller run becomes the root, so a region's root is its first run. */
    private static void union(int[] parent, int a, int b) {
        int rootA = find(parent, a);
        int rootB = find(parent, b);
        if (rootA < rootB) {
            parent[rootB] = rootA;
        } else if (rootB < rootA) {
            parent[rootA] = rootB;
        }
    }

    /**
     * For each cell, the distance in cells (counting diagonal steps as one) to the nearest cell
     * outside its region or the map's edge, in two passes. A cell at distance d is the centre of a
     * square of side 2d - 1 inside its region. Each region's label goes to the cell of its largest
     * distance nearest to the middle of all such cells, and its size is that square's side.
     */
    private void placeLabels(int width, int height) {
        int[] dist = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                short id = regionMap[i];
                if (id == NO_REGION) {
                    continue;
                }
                int d = distanceAt(dist, width, height, id, x - 1, y);
                d = Math.min(d, distanceAt(dist, width, height, id, x - 1, y - 1));
                d = Math.min(d, distanceAt(dist, width, height, id, x, y - 1));
                d = Math.min(d, distanceAt(dist, width, height, id, x + 1, y - 1));
                dist[i] = d + 1;
            }
            report(0.4 + 0.2 * (y + 1) / height);
        }
        for (int y = height - 1; y >= 0; y--) {
            for (int x = width - 1; x >= 0; x--) {
                int i = y * width + x;
                short id = regionMap[i];
                if (id == NO_REGION) {
                    continue;
                }
                int d = distanceAt(dist, width, height, id, x + 1, y);
                d = Math.min(d, distanceAt(dist, width, height, id, x + 1, y + 1));
                d = Math.min(d, distanceAt(dist, width, height, id, x, y + 1));
                d = Math.min(d, distanceAt(dist, width, height, id, x - 1, y + 1));
                dist[i] = Math.min(dist[i], d + 1);
            }
            report(0.6 + 0.2 * (height - y) / height);
        }

        for (int r = 0; r < regions.size(); r++) {
            RegionData region = regions.get(r);
            int max = 0;
            for (Point segment : region.getSegments()) {
                for (int i = segment.x; i <= segment.y; i++) {
                    max = Math.max(max, dist[i]);
                }
            }
            long sumX = 0;
            long sumY = 0;
            int count = 0;
            for (Point segment : region.getSegments()) {
                for (int i = segment.x; i <= segment.y; i++) {
                    if (dist[i] == max) {
                        sumX += i % width;
                        sumY += i / width;
                        count++;
                    }
                }
            }
            double middleX = (double) sumX / count;
            double middleY = (double) sumY / count;
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (Point segment : region.getSegments()) {
                for (int i = segment.x; i <= segment.y; i++) {
                    if (dist[i] != max) {
                        continue;
                    }
                    double dx = i % width - middleX;
                    double dy = i / width - middleY;
                    double d = dx * dx + dy * dy;
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = i;
                    }
                }
            }
            region.setLabel(best % width, best / width, 2 * max - 1);
            report(0.8 + 0.2 * (r + 1) / regions.size());
        }
    }

    /** A neighbour's distance, or 0 when it lies outside the map or in another region. */
    private int distanceAt(int[] dist, int width, int height, short id, int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return 0;
        }
        int i = y * width + x;
        return regionMap[i] == id ? dist[i] : 0;
    }

    /** Passes progress on once per whole percent. */
    private void report(double progress) {
        int percent = (int) (progress * 100);
        if (percent != reportedPercent) {
            reportedPercent = percent;
            callback.onProgress(progress);
        }
    }
}
