/*
 * Runs the board of a paint-by-number game as an Android view. It draws the level map scaled by
 * zoom and shifted by offset: a white backdrop, then pixelBitmap holding the per-cell colors, then
 * sourceBitmap drawn over it, then number labels on regions that are still unfilled. setup must
 * run before anything else: it loads the regions and per-cell arrays, computes the zoom range,
 * replays saved steps and starts the first bitmap refresh. Touches go through onTouchEvent into
 * handleTap and handleMove; a tap that lifts on a checker-marked cell fills its whole region,
 * records a Step, refreshes pixelBitmap on a background task and posts EventBus events.
 * resetColorAndCount, showHint and resetZoom are driven from outside, and the zooming and
 * highlighting flags block touch input while their animations run.
 */
package com.jalsario.relax.color.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.PreviewManager;
import com.jalsario.relax.color.model.Step;

import app.export.AppPrefs;
import app.export.RemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import events.AreaFilledEvent;
import events.ColorFinishedEvent;
import events.HideZoomBtnEvent;
import events.ShowHintForVideoOfferEvent;
import events.ShowZoomBtnEvent;
import events.TutorialSelectColorEvent;

import coloring.ColorItem;
import coloring.GeometryUtils;
import coloring.LevelMap;
import coloring.LevelSaver;
import coloring.RegionData;
import coloring.Vec2;

import app.progress.LevelProgressStore;

public class GameView extends View {
    /**
     * Single paint shared by every draw call in onDraw: the white backdrop, both bitmaps and the
     * labels, so onDraw sets its color and text size before each use.
     */
    private final Paint textPaint = new Paint();
    private final Rect viewRect = new Rect();
    /**
     * Screen position in pixels of the map's top-left corner; a cell (cx, cy) is drawn at cx *
     * zoom + offset.x, cy * zoom + offset.y.
     */
    private final Vec2 offset = new Vec2();
    private final PointF pinchCenter = new PointF();
    /**
     * Move counts at which milestoneReached turns true; built by initMilestones from the region
     * count.
     */
    private final Set<Integer> milestoneSteps = new HashSet<>();
    /**
     * Move counts at which a hint-for-video offer event is posted.
     */
    private final Set<Integer> hintSteps = new HashSet<>();
    /**
     * Carries the delayed color-selected message from handleTap; onTouchEvent drops all pending
     * callbacks on ACTION_UP.
     */
    private final Handler handler = new Handler();
    /**
     * pixelBitmap mirrors cellStates pixel for pixel after each refresh; sourceBitmap is the level
     * map given to setup and drawn on top of it.
     */
    private Bitmap pixelBitmap, sourceBitmap;
    private Paint highlightPaint;

    /**
     * Pinch zoom is accepted only strictly between these two bounds, which initLayout sets.
     */
    private float minZoom, maxZoom;
    private float zoom;
    private float lastX, lastY;
    private boolean dragging;
    /**
     * MODE_SCROLL drags the map with one finger; a second finger switches to MODE_ZOOM for
     * pinching.
     */
    private int touchMode = MODE_SCROLL;

    /**
     * cellStates holds one ARGB value per map cell in row-major order: 0 is empty, GRAY or
     * LIGHT_GRAY is checker-marked, anything else is filled. When originalStates is present,
     * filling copies its pixel instead of a flat color.
     */
    private int[] originalStates, cellStates;
    /**
     * Region id of every cell, indexed the same way as cellStates; used to find which region a
     * touched cell belongs to.
     */
    private short[] cellIds;
    private Bitmap highlightBitmap;
    /**
     * Top-left of the highlight bitmap in map cells, converted to screen space in onDraw.
     */
    private float highlightX, highlightY;

    private int mapWidth, mapHeight;
    /**
     * Half the display size in pixels; isOffsetInBounds uses centerX and centerY to keep the
     * screen center over the map.
     */
    private int centerX;
    private int centerY;

    private Level level;

    private List<RegionData> areas;
    private ArrayList<ColorItem> colors;
    private float minTextSize;
    private float maxTextSize;
    private boolean showNumbers;
    private float lastPinchDistance;

    /**
     * Number of fills made so far, including replayed ones; compared against milestoneSteps and
     * hintSteps.
     */
    private int moveCount;
    private float downX;
    private float downY;
    /**
     * updating is true while a background refresh runs; pendingUpdate records that another refresh
     * was asked for meanwhile.
     */
    private boolean updating;
    private boolean pendingUpdate;
    /**
     * Counts finished checked refreshes; each tenth one saves a preview.
     */
    private int updateCounter;
    private long startTime;
    /**
     * Turns true once moveCount hits a milestone and nothing in this class resets it; canUseHint
     * reads it.
     */
    private boolean milestoneReached;

    /**
     * True while a hint or reset animation runs; onTouchEvent ignores input then.
     */
    private boolean zooming;
    /**
     * True from ACTION_DOWN until the touch moves past 20 px, a second finger lands, a
     * color-selected event is posted or the finger lifts.
     */
    private boolean touchDown;
    /**
     * True while the ripple highlight animation runs; touches are ignored then.
     */
    private boolean highlighting;
    private int levelIndex;
    /**
     * Set from the low-resolution preference; saved steps are stored at twice the map coordinates
     * and halved again when replayed.
     */
    private boolean doubled;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int MODE_SCROLL = 0;
    private static final int MODE_ZOOM = 1;
    /**
     * A cell holding either of these two shades counts as marked but not yet filled throughout the
     * class.
     */
    private static final int GRAY = Color.GRAY;
    private static final int LIGHT_GRAY = Color.LTGRAY;
    // checkerboard of two gray shades used to mark cells of a hinted color
    public static final int[][] CHECKER_PATTERN = new int[][]{
            { Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
            { Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
            { Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
            { Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
            { Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY},
            { Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
            { Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
            { Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
            { Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
            { Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY},
    };

    /**
     * Fills a region with its own color id, which fillAreaWithColor may replace with texture
     * pixels.
     */
    private void fillArea(RegionData area) {
        fillAreaWithColor(area, area.getColorId());
    }

    /**
     * Each segment is an inclusive range of flat cell indices, start in x and end in y. With GRAY
     * the cells get the checker shade for their position; for example with mapWidth 100, index 257
     * is x 57, y 2, so pattern[7][2] gives LTGRAY. Any other color writes originalStates[i] when
     * texture pixels exist, otherwise the color itself.
     */
    private void fillAreaWithColor(RegionData area, int color) {
        for (Point point : area.getSegments()) {
            for (int i = point.x; i <= point.y; i++) {
                if (color == Color.GRAY) {
                    int x = i % mapWidth;
                    int y = i / mapWidth;
                    cellStates[i] = CHECKER_PATTERN[x % CHECKER_PATTERN.length][y % CHECKER_PATTERN[0].length];
                } else {
                    if (originalStates == null) {
                        cellStates[i] = color;
                    } else {
                        cellStates[i] = originalStates[i];
                    }
                }
            }
        }
    }
    
    /**
     * Finds the region owning the cell by a linear scan of areas and returns its color id, or 0
     * when no region has that id.
     */
    private int getColorAt(int x, int y) {
        int cellPos = mapWidth * y + x;
        short regionId = cellIds[cellPos];
        for (RegionData region : areas) {
            if (regionId == region.getId()) {
                return region.getColorId();
            }
        }
        return 0;
    }

    /**
     * Distance from (x, y) to the farthest corner of a w by h box, used as the final ripple radius
     * so the circle covers the whole highlight bitmap.
     */
    private double maxCornerDistance(double x, double y, double w, double h) {
        double d1 = distance(x, y, 0, 0);
        double d2 = distance(x, y, w, 0);
        double d3 = distance(x, y, 0, h);
        double d4 = distance(x, y, w, h);
        return Math.max(Math.max(d1, d2), Math.max(d3, d4));
    }

    /**
     * Returns the touched cell itself when it lies in the map and is empty, otherwise the closest
     * empty cell in a 34 by 34 window from x - 17 to x + 16. Strict comparison keeps the first
     * cell found on ties; null when nothing qualifies or no level is loaded.
     */
    private Point findNearestFreeCell(int x, int y) {
        if (cellStates == null) {
            return null;
        }
        if (x >= 0 && x < mapWidth && y >= 0 && y < mapHeight) {
            int pos = mapWidth * y + x;
            if (cellStates[pos] == 0) {
                return new Point(x, y);
            }
        }

        int bestX = -1;
        int bestY = -1;
        double bestDistance = Double.MAX_VALUE;
        int searchRadius = 17;
        for (int i = 0; i < 2 * searchRadius; i++) {
            for (int j = 0; j < 2 * searchRadius; j++) {
                int ttx = x - searchRadius + i;
                int tty = y - searchRadius + j;

                if (ttx < 0 || ttx >= mapWidth || tty < 0 || tty >= mapHeight) {
                    continue;
                }

                int pos = mapWidth * tty + ttx;
                if (cellStates[pos] != 0) {
                    continue;
                }

                int dX = ttx - x;
                int dY = tty - y;
                double d = Math.sqrt(dX * dX + dY * dY);
                if (d < bestDistance) {
                    bestDistance = d;
                    bestX = ttx;
                    bestY = tty;
                }
            }
        }
        if (bestX < 0) {
            return null;
        }
        return new Point(bestX, bestY);
    }

    /**
     * Same search as findNearestFreeCell, but it looks for checker-marked cells, so a touch up to
     * about 17 cells off a marked region still hits it.
     */
    private Point findNearestCell(int x, int y) {
        if (cellStates == null) {
            return null;
        }
        if (x >= 0 && x < mapWidth && y >= 0 && y < mapHeight) {
            if (cellStates[mapWidth * y + x] == GRAY || cellStates[mapWidth * y + x] == LIGHT_GRAY) {
                return new Point(x, y);
            }
        }

        int bestX = -1;
        int bestY = -1;
        double bestDistance = Double.MAX_VALUE;
        int searchRadius = 17;
        for (int i = 0; i < 2 * searchRadius; i++) {
            for (int j = 0; j < 2 * searchRadius; j++) {
                int ttx = x - searchRadius + i;
                int tty = y - searchRadius + j;

                if (ttx < 0 || ttx >= mapWidth || tty < 0 || tty >= mapHeight) {
                    continue;
                }

                if (cellStates[tty * mapWidth + ttx] != GRAY && cellStates[mapWidth * tty + ttx] != LIGHT_GRAY) {
                    continue;
                }

                int dX = ttx - x;
                int dY = tty - y;
                double d = Math.sqrt(dX * dX + dY * dY);
                if (d < bestDistance) {
                    bestDistance = d;
                    bestX = ttx;
                    bestY = tty;
                }
            }
        }
        if (bestX < 0) {
            return null;
        }
        return new Point(bestX, bestY);
    }
    
    /**
     * Returns 0 with fewer than two pointers; handleMove treats 0 as a signal to skip the pinch
     * step.
     */
    private float getPointerDistance(MotionEvent e) {
        if (e.getPointerCount() < 2) {
            return 0;
        }

        float dX = e.getX(0) - e.getX(1);
        float dY = e.getY(0) - e.getY(1);
        return (float)Math.sqrt(dX * dX + dY * dY);
    }

    /**
     * Sets the initial zoom and offset so the whole map fits the screen. In landscape both the
     * display and window sizes shrink by 0.85. minZoom comes from computeScale against 90% of the
     * display, and the view starts at that zoom. maxZoom is 30 times minZoom, halved when texture
     * pixels exist: with minZoom 2 that is 60, or 30.
     */
    private void initLayout() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        centerX = displayMetrics.widthPixels / 2;
        centerY = displayMetrics.heightPixels / 2;
        int height = displayMetrics.heightPixels;

        float factor;
        if (App.getInstance().getResources().getBoolean(R.bool.portrait)) {
            factor = 1f;
        } else {
            factor = 0.85f;
        }

        Vec2 dispSize = new Vec2(displayMetrics.widthPixels, height * factor);
        Vec2 winSize = new Vec2(displayMetrics.widthPixels * 0.9f * factor, displayMetrics.heightPixels * 0.9f * factor);
        Vec2 mapSize = new Vec2(mapWidth, mapHeight);
        minZoom = GeometryUtils.computeScale(mapSize, winSize);

        zoom = minZoom;
        maxZoom = originalStates == null ? minZoom * 30 : minZoom * 30 * 0.5f;

        Vec2 zoomedMapSize = new Vec2(mapWidth * zoom, mapHeight * zoom);
        GeometryUtils.fitInto(zoomedMapSize, dispSize, offset);
    }

    /**
     * Judges each region of the color by its label cell alone: if any such cell is empty or
     * marked, the color is not complete. Any region whose label position lies past the end of
     * cellStates returns false whatever its color, and the result is true when no region has the
     * color at all.
     */
    private boolean isAreaComplete(int color) {
        for (RegionData region : areas) {
            int pos = mapWidth * region.getY() + region.getX();
            if (pos >= cellStates.length) {
                return false;
            }
            if (region.getColorId() == color) {
                if (cellStates[pos] == GRAY || cellStates[pos] == LIGHT_GRAY || cellStates[pos] == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Accepts an offset only if the screen center stays over the map. For example with mapWidth
     * 200, zoom 3 and centerX 540, x must lie between -60 and 540, since 600 + x must not drop
     * below 540.
     */
    private boolean isOffsetInBounds(float x, float y) {
        if (x > centerX) {
            return false;
        }
        if (y > centerY) {
            return false;
        }

        if (mapWidth * zoom + x < centerX) {
            return false;
        }
        if (mapHeight * zoom + y < centerY) {
            return false;
        }
        return true;
    }

    /**
     * Runs one second after a touch on no marked cell; it posts only if the finger is still down
     * and has not moved, then clears touchDown so one touch posts at most once.
     */
    private void sendColorSelected(int colorId) {
        if (touchDown) {
            EventBus.getDefault().post(new TutorialSelectColorEvent(colorId));
            touchDown = false;
        }
    }

    /**
     * Orders color items by their raw ARGB int, which decides the label numbers set in setup.
     */
    private static int compareColorIds(ColorItem colorItem, ColorItem t1) {
        return Integer.compare(colorItem.getColor(), t1.getColor());
    }

    /**
     * Applies a single zoom animation frame that simultaneously translates and scales the canvas.
     *
     * @param startOffsetX  starting X offset
     * @param endOffsetX    target X offset
     * @param startOffsetY  starting Y offset
     * @param endOffsetY    target Y offset
     * @param zoomFactor    target zoom relative to the starting zoom level
     * @param startZoom     starting zoom level
     * @param animation     the running animation whose fraction drives the interpolation
     */
    private void applyZoomFrame(float startOffsetX, float endOffsetX,
                                float startOffsetY, float endOffsetY,
                                float zoomFactor, float startZoom,
                                ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();

        // Move the offset toward its target first, then zoom around the view center; because the
        // target places the region's label at the center, that point stays centered while the
        // scale grows.
        offset.x = startOffsetX + (endOffsetX - startOffsetX) * fraction;
        offset.y = startOffsetY + (endOffsetY - startOffsetY) * fraction;

        float scale = 1f + (zoomFactor - 1f) * fraction;
        zoom = startZoom * scale;

        // Scaling about the center: with width 1000, offset.x 200 and scale 2, the new x is 500 -
        // 300 * 2 = -100.
        offset.x = (float) getWidth() / 2 - ((float) getWidth() / 2 - offset.x) * scale;
        offset.y = (float) getHeight() / 2 - ((float) getHeight() / 2 - offset.y) * scale;

        invalidate();
    }

    /**
     * Applies a single frame of the highlight ripple animation.
     *
     * @param canvas the canvas to draw on
     * @param dx     X coordinate of the highlight center
     * @param dy     Y coordinate of the highlight center
     * @param va     the running animation whose value is the current radius
     */
    private void drawRippleFrame(Canvas canvas, float dx, float dy, ValueAnimator va) {
        // The paint uses CLEAR mode, so each frame erases a growing circle from the highlight
        // bitmap and reveals the freshly filled drawing beneath it.
        float radius = (Float) va.getAnimatedValue();
        canvas.drawCircle(dx, dy, radius, highlightPaint);
        invalidate();
    }

    /**
     * Applies a single reset animation frame that simultaneously restores zoom and offset.
     *
     * @param startZoom  zoom level at the start of the transition
     * @param endZoom    target zoom level
     * @param startOff   starting offset
     * @param endOff     target offset
     * @param animation  the running animation whose fraction drives the interpolation
     */
    private void applyResetFrame(float startZoom, float endZoom, Vec2 startOff, Vec2 endOff, ValueAnimator animation) {
        // Plain linear blend of zoom and offset; unlike the hint zoom, no correction around the
        // view center is applied.
        float v = (float) animation.getAnimatedValue();
        zoom = startZoom + (endZoom - startZoom) * v;
        offset.x = startOff.x + (endOff.x - startOff.x) * v;
        offset.y = startOff.y + (endOff.y - startOff.y) * v;
        invalidate();
    }

    /**
     * Reads pointers 0 and 1, so it must only run when two pointers are down.
     */
    private void setMidpoint(PointF outMid, MotionEvent e) {
        float x = (e.getX(0) + e.getX(1)) / 2f;
        float y = (e.getY(0) + e.getY(1)) / 2f;
        outMid.set(x, y);
    }

    /**
     * In scroll mode the drag moves the map only when the new offset passes isOffsetInBounds.
     * lastX and lastY advance only on accepted moves, so a blocked drag resumes from the same
     * reference point.
     */
    private void handleMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (touchMode == MODE_SCROLL) {
            float tempX = offset.x + x - lastX;
            float tempY = offset.y + y - lastY;
            if (isOffsetInBounds(tempX, tempY)) {
                offset.x = tempX;
                offset.y = tempY;
                lastX = x;
                lastY = y;
            }
        } else if (touchMode == MODE_ZOOM) {
            float dist = getPointerDistance(event);
            if (dist == 0) {
                return;
            }

            // For example a distance of 300 after 200 gives factor 1.5; the zoom and offset change
            // only when the new zoom stays inside the bounds, but lastPinchDistance is updated
            // either way.
            float factor = dist / lastPinchDistance;
            float temp = zoom * factor;
            setMidpoint(pinchCenter, event);
            if (temp > minZoom && temp < maxZoom) {
                zoom = temp;
                // Scaling the offset about the pinch midpoint keeps the map point between the
                // fingers fixed on screen.
                offset.x = pinchCenter.x - (pinchCenter.x - offset.x) * factor;
                offset.y = pinchCenter.y - (pinchCenter.y - offset.y) * factor;
            }
            lastPinchDistance = dist;

            // The zoom-out button is shown once zoom is more than 5% above minZoom.
            if (zoom > minZoom * 1.05f) {
                EventBus.getDefault().post(new ShowZoomBtnEvent());
            } else {
                EventBus.getDefault().post(new HideZoomBtnEvent());
            }
        }
        invalidate();
    }

    /**
     * Ends a drag; the next ACTION_DOWN sets lastX and lastY again through handleTap.
     */
    private void resetTouch() {
        dragging = false;
        lastX = lastY = 0;
    }

    /**
     * Called on ACTION_DOWN and, if the touch stayed a tap, on ACTION_UP. Screen coordinates
     * become map cells as (screen - offset) / zoom; for example 400 with offset 100 and zoom 3
     * gives cell 100.
     */
    private void handleTap(MotionEvent event) {
        int cellX = (int)((event.getX() - offset.x) / zoom);
        int cellY = (int)((event.getY() - offset.y) / zoom);
        // Only a checker-marked cell inside the search window can be filled, when the finger lifts.
        // Touches elsewhere fall through to scrolling and the delayed color lookup.
        Point touched = findNearestCell(cellX, cellY);
        if (touched != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (showNumbers) {
                // Captured before the fill and before pixelBitmap is refreshed, so the highlight
                // bitmap still shows the unfilled look for the ripple to wipe away.
                highlightArea(touched.x, touched.y);
            }

            int colorId = fillAreaAt(touched.x, touched.y);

            moveCount += 1;
            if (milestoneSteps.contains(moveCount)) {
                milestoneReached = true;
            }
            if (hintSteps.contains(moveCount)) {
                EventBus.getDefault().post(new ShowHintForVideoOfferEvent());
            }

            // Saved steps use doubled coordinates in low-resolution mode; touched is changed only
            // after the fill has used it.
            if (doubled) {
                touched.x = touched.x * 2;
                touched.y = touched.y * 2;
            }
            LevelProgressStore.getInstance().addStep(level.getFileName(), new Step(touched.x, touched.y));

            // A checked refresh, so it counts toward the periodic preview save.
            refreshBitmapAsync(true);

            EventBus.getDefault().post(new AreaFilledEvent(colorId));

            if (isAreaComplete(colorId)) {
                EventBus.getDefault().post(new ColorFinishedEvent(colorId));
            }
            return;
        } else if (touched == null) {
            // No marked cell near the touch: look up the color under the nearest empty cell and
            // report it after a second unless the touch is cancelled first.
            Point freeCell = findNearestFreeCell(cellX, cellY);
            if (freeCell != null) {
                int color = getColorAt(freeCell.x, freeCell.y);
                handler.postDelayed(() -> sendColorSelected(color), 1000);
            }
        }

        // Any touch that did not fill starts a scroll drag here; on ACTION_UP onTouchEvent ends it
        // straight away through resetTouch.
        lastX = event.getX();
        lastY = event.getY();
        dragging = true;
        touchMode = MODE_SCROLL;
    }

    /**
     * Replays the saved steps into cellStates, halving their coordinates in place when doubled is
     * set. Steps whose cell lies past the end of the array or is already non-empty are skipped and
     * not counted in moveCount, so duplicate steps count once.
     */
    private void applyPendingSteps() {
        Iterator<Step> iterator = LevelProgressStore.getInstance().getSteps(level.getFileName()).iterator();
        while (iterator.hasNext()) {
            Step step = iterator.next();
            if (doubled) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }
            int pos = step.getY() * mapWidth + step.getX();
            if (pos >= cellStates.length) {
                continue;
            }
            if (cellStates[pos] != 0) {
                continue;
            }
            fillAreaAt(step.getX(), step.getY());
            moveCount += 1;
        }


        // Marks each completed color finished and drops it from the list when the preference to
        // remove finished colors is on; colors must already exist, which setup arranges.
        Iterator<ColorItem> colorIterator = colors.iterator();
        while (colorIterator.hasNext()) {
            ColorItem item = colorIterator.next();
            if (isAreaComplete(item.getColor())) {
                item.setFinished(true);
                if (AppPrefs.shouldRemoveFinishedColors()) {
                    colorIterator.remove();
                }
            }
        }
    }

    /**
     * Builds a bounding box of the touched region from its segments and snapshots that part of the
     * drawing into highlightBitmap for a ripple. For example with mapWidth 100, segment 250..260
     * gives x 50..60 on row 2; a segment such as 195..205 crosses a row, so the box takes the full
     * width 0..99.
     */
    private void highlightArea(int x, int y) {
        int currentPos = mapWidth * y + x;
        short currentRegion = cellIds[currentPos];
        for (RegionData region : areas) {
            if (currentRegion != region.getId()) {
                continue;
            }
            List<Point> points = region.getSegments();
            int minX = mapWidth;
            int maxX = 0;
            int minY = mapHeight;
            int maxY = 0;
            for (Point point : points) {
                int sx = point.x % mapWidth;
                int sy = point.x / mapWidth;

                int ex = point.y % mapWidth;
                int ey = point.y / mapWidth;
                if (sy != ey) {
                    minX = 0;
                    maxX = mapWidth - 1;
                }
                if (sx < minX) {
                    minX = sx;
                }
                if (ex > maxX) {
                    maxX = ex;
                }
                if (sy < minY) {
                    minY = sy;
                }
                if (ey > maxY) {
                    maxY = ey;
                }
            }

            // Copies pixelBitmap's pixels in the box and then draws the matching part of
            // sourceBitmap over them, so the highlight looks like the board did before the fill.
            highlightBitmap = Bitmap.createBitmap(pixelBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
            Canvas highlightCanvas = new Canvas(highlightBitmap);
            highlightCanvas.drawBitmap(sourceBitmap,
                    new Rect(minX, minY, maxX, maxY),
                    new Rect(0, 0, highlightBitmap.getWidth() - 1, highlightBitmap.getHeight() - 1),
                    null
            );

            highlightX = minX;
            highlightY = minY;

            if (highlightPaint == null) {
                highlightPaint = new Paint();
                highlightPaint.setStyle(Paint.Style.FILL);
                highlightPaint.setAntiAlias(true);
                highlightPaint.setFilterBitmap(true);
                highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }

            // Ripple center in highlight-bitmap coordinates.
            float dx = x - minX;
            float dy = y - minY;
            float r = (float) maxCornerDistance(dx, dy, highlightBitmap.getWidth(), highlightBitmap.getHeight()) + 1;
            // Duration scales with the radius relative to map width, with a floor of 100 ms; for
            // example r 50 and mapWidth 200 give 125 ms.
            long duration = Math.max(100, (long) ((r / mapWidth) * 500));
            ValueAnimator va = ValueAnimator.ofFloat(0, r).setDuration(duration);
            va.setInterpolator(new LinearInterpolator());
            va.addUpdateListener(animation -> drawRippleFrame(highlightCanvas, dx, dy, animation));
            va.addListener(new Animator.AnimatorListener() {
                private void clearHighlight() {
                    highlightBitmap = null;
                    highlightX = 0;
                    highlightY = 0;
                    highlighting = false;
                    invalidate();
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clearHighlight();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    clearHighlight();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            highlighting = true;
            va.start();
            break;
        }
    }

    /**
     * Copies cellStates into pixelBitmap on a background thread. Only one copy runs at a time;
     * requests arriving meanwhile collapse into pendingUpdate, which triggers one more refresh
     * when the current one ends. onPostExecute runs on the main thread, so the flags and
     * invalidate are handled there.
     */
    private void refreshBitmapAsync(final boolean checkSize) {
        if (updating) {
            pendingUpdate = true;
            return;
        }

        updating = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                pixelBitmap.setPixels(cellStates, 0, mapWidth, 0, 0, mapWidth, mapHeight);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                invalidate();
                updating = false;

                if (pendingUpdate) {
                    // updates were requested while this one was running, so do the next update now
                    pendingUpdate = false;
                    refreshBitmapAsync(true);
                } else {
                    if (!checkSize) {
                        return;
                    }

                    // Every tenth finished checked refresh saves a preview, passing false unlike
                    // saveProgress.
                    updateCounter += 1;
                    if (updateCounter >= 10) {
                        updateCounter = 0;
                        LevelSaver.savePreview(level, pixelBitmap, levelIndex, false);
                    }
                }
            }
        }.execute();
    }

    /**
     * Spreads the remote ad count evenly over the regions. For example 50 regions and 4 ads give a
     * step of 12.5, so milestones at 13, 25, 38 and the final 50.
     */
    private void initMilestones() {
        int count = RemoteConfig.getInstance().getInGameAdsPerLevel();
        float step = (float)areas.size() / count;
        for (int i = 1; i < count; i++) {
            int milestoneStep = Math.round(step * i);
            milestoneSteps.add(milestoneStep);
        }
        milestoneSteps.add(areas.size());

        // The hint setting is a comma-separated list of fractions of the region count; "0.3,0.7"
        // with 50 regions gives steps 15 and 35. Any parse error falls back to the single fraction
        // 0.
        String adsParams = RemoteConfig.getInstance().getHintAdsParams().trim();
        float[] hintsParams;
        try {
            String[] parts = adsParams.split(",");
            hintsParams = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                hintsParams[i] = Float.parseFloat(parts[i].trim());
            }
        } catch (Exception e) {
            hintsParams = new float[] { 0 };
        }

        for (float fraction : hintsParams) {
            hintSteps.add((int) (areas.size() * fraction));
        }
    }

    private double distance(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Fills the whole region owning the cell and returns its color id, or 0 when no region
     * matches.
     */
    private int fillAreaAt(int x, int y) {
        int currentPos = mapWidth * y + x;
        short currentRegion = cellIds[currentPos];
        for (RegionData r : areas) {
            if (currentRegion != r.getId()) {
                continue;
            }

            fillArea(r);
            return r.getColorId();
        }
        return 0;
    }

    /**
     * Fills every region of the color whose label cell is empty or marked. Their steps are stored
     * in one call, doubled in low-resolution mode, and the bitmap is refreshed once.
     */
    public void fillAllOfColor(int colorId) {
        List<Step> stepsToSave = new ArrayList<>();
        for (RegionData region : areas) {
            int pos = mapWidth * region.getY() + region.getX();
            if (region.getColorId() != colorId) {
                continue;
            }

            if (cellStates[pos] == GRAY || cellStates[pos] == LIGHT_GRAY || cellStates[pos] == 0) {
                stepsToSave.add(doubled ? new Step(region.getX() * 2, region.getY() * 2) : new Step(region.getX(), region.getY()));
                fillArea(region);
            }
        }
        LevelProgressStore.getInstance().addSteps(level.getFileName(), stepsToSave);
        refreshBitmapAsync(true);
    }

    /**
     * In the rewarded test a hint is allowed once 30 seconds have passed since setup; otherwise
     * only after a milestone move.
     */
    public boolean canUseHint() {
        if (RemoteConfig.getInstance().isRewardedAbTestEnabled()) {
            long timePassed = System.currentTimeMillis() - startTime;
            long periods = timePassed / (30 * 1000);
            return periods > 0;
        } else {
            return milestoneReached;
        }
    }

    public void saveProgress() {
        if (level != null && pixelBitmap != null) {
            // Passes true, unlike the periodic save made by refreshBitmapAsync.
            LevelSaver.savePreview(level, pixelBitmap, levelIndex, true);
        }
    }

    /**
     * Clears every checker mark first so only one color is marked at a time, then marks the
     * regions of colorId whose label cell is empty. Returns (marked, total): a color with 5
     * regions, 2 of them filled, gives (3, 5). The refresh is unchecked, so it does not count
     * toward preview saves.
     */
    public Pair<Integer, Integer> resetColorAndCount(int colorId) {
        // clear all checker-marked cells
        for (int i = 0; i < cellStates.length; i++) {
            if (cellStates[i] == GRAY || cellStates[i] == LIGHT_GRAY) {
                cellStates[i] = 0;
            }
        }

        int done = 0;
        int total = 0;
        for (RegionData region : areas) {
            if (region.getColorId() != colorId) {
                continue;
            }

            total++;

            int pos = mapWidth * region.getY() + region.getX();
            if (cellStates[pos] == 0) {
                fillAreaWithColor(region, GRAY);
                done++;
            }
        }

        refreshBitmapAsync(false);

        return new Pair<>(done, total);
    }

    public void setup(Level lvl, Bitmap map, LevelMap levelData, int index) {
        // areas and levelIndex are replaced on every call, but the rest runs only the first time,
        // while level is still null.
        areas = levelData.getRegions();
        levelIndex = index;
        if (level != null) {
            return;
        }

        doubled = AppPrefs.isLowResVersion();

        level = lvl;

        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        sourceBitmap = map;
        mapWidth = map.getWidth();
        mapHeight = map.getHeight();
        pixelBitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);

        cellStates = levelData.getCellStates();
        cellIds = levelData.getRegionMap();
        originalStates = levelData.getTexturePixels();

        // initLayout reads mapWidth, mapHeight and originalStates, which are set just above.
        initLayout();

        Set<Integer> colorIds = new HashSet<>();
        for (RegionData area : areas) {
            colorIds.add(area.getColorId());
        }

        // One item per distinct color id, sorted by ARGB value and numbered from 1; these numbers
        // are the labels drawn on the map.
        colors = new ArrayList<>();
        for (int id : colorIds) {
            colors.add(new ColorItem(id));
        }

        Collections.sort(colors, GameView::compareColorIds);
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).setNumber(i + 1);
        }

        // Replay needs cellStates, cellIds and colors in place, so it comes after they are built
        // and before the first refresh.
        applyPendingSteps();

        refreshBitmapAsync(false);
        initMilestones();
        minTextSize = getContext().getResources().getDimension(R.dimen.min_text_size);
        maxTextSize = getContext().getResources().getDimension(R.dimen.max_text_size);

        showNumbers = RemoteConfig.getInstance().isFillAnimationEnabled();

        startTime = System.currentTimeMillis();
    }

    /**
     * Moves the view to the first region in list order whose label cell is marked and spends one
     * hint. Returns false with no level, no hints left for a non-premium user, or no marked
     * region.
     */
    public boolean showHint(boolean rewarded) {
        if (level == null) {
            return false;
        }
        if (AppPrefs.getHintsCount() < 1 && !AppPrefs.isPremium()) {
            return false;
        }

        for (RegionData area : areas) {
            if (cellStates[mapWidth * area.getY() + area.getX()] == GRAY ||
                    cellStates[mapWidth * area.getY() + area.getX()] == LIGHT_GRAY) {

                float sx = offset.x, sy = offset.y, sz = zoom;
                // Offset that would put the label cell at the view center at the current zoom;
                // applyZoomFrame then zooms about that center.
                float dx = (float)getWidth() / 2 - area.getX() * zoom;
                float dy = (float)getHeight() / 2 - area.getY() * zoom;

                // onDraw sizes text as size * zoom * 0.8, so this zoom shows the label at twice
                // minTextSize; for example minTextSize 20 and size 10 give zoom 5 and text 40. The
                // result is clamped to the zoom range.
                float nz = minTextSize / (area.getSize() * 0.4f);
                if (nz > maxZoom) {
                    nz = maxZoom;
                } else if (nz < minZoom) {
                    nz = minZoom;
                }

                float zoomFactor = nz / zoom;
                float xp = dx - offset.x;
                float yp = dy - offset.y;
                double dist = Math.sqrt(xp * xp + yp * yp);
                // Travel time is the distance divided by 4000 px per second, capped at 500 ms; a
                // rewarded hint takes 1500 ms with acceleration, and a non-rewarded zoom-in of
                // more than 5% takes 500 ms.
                long basicTime = Math.min(500, (long)(((dist / 4000.0) * 1000)));
                if (rewarded) {
                    basicTime = 1500;
                }

                long duration = (zoomFactor > 1.05f && !rewarded) ? 500 : basicTime;
                ValueAnimator va = ValueAnimator.ofFloat(0, 1).setDuration(duration);
                va.addUpdateListener(animation -> applyZoomFrame(sx, dx, sy, dy, zoomFactor, sz, animation));
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        zooming = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        zooming = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                va.setInterpolator(rewarded ? new AccelerateInterpolator() : new LinearInterpolator());
                va.start();
                zooming = true;
                // One hint is deducted here even for premium users.
                AppPrefs.decreaseHints(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Animates back to a whole-map view over 200 ms. The target uses the full display size without
     * the landscape factor initLayout applies.
     */
    public void resetZoom() {
        EventBus.getDefault().post(new HideZoomBtnEvent());

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        Vec2 dispSize = new Vec2(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Vec2 winSize = new Vec2(displayMetrics.widthPixels * 0.9f, displayMetrics.heightPixels * 0.9f);
        Vec2 mapSize = new Vec2(mapWidth, mapHeight);
        float nz = GeometryUtils.computeScale(mapSize, winSize);
        float sz = zoom;

        Vec2 noff = new Vec2();
        Vec2 zoomedMapSize = new Vec2(mapWidth * nz, mapHeight * nz);
        GeometryUtils.fitInto(zoomedMapSize, dispSize, noff);

        Vec2 soff = new Vec2(offset.x, offset.y);
        ValueAnimator va = ValueAnimator.ofFloat(0, 1).setDuration(200);
        va.addUpdateListener(animation -> applyResetFrame(sz, nz, soff, noff, animation));
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                zooming = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                zooming = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setInterpolator(new LinearInterpolator());
        va.start();
        zooming = true;
    }

    public int getColorAreasCount() {
        return areas.size();
    }

    public List<ColorItem> getColors() {
        return colors;
    }

    /**
     * Tries to build the preview at 1024, then 512, 256 and so on, halving the size after each
     * OutOfMemoryError until one succeeds.
     */
    public Bitmap getWinPreview() {
        Bitmap bitmap = null;
        int size = 1024;
        while (bitmap == null) {
            try {
                bitmap = PreviewManager.combineBitmaps(pixelBitmap, sourceBitmap, size);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            size /= 2;
        }
        return bitmap;
    }

    /**
     * Draws a white backdrop, the cell colors, the source map over them, any active highlight, and
     * then labels for regions not yet filled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (level == null || pixelBitmap == null) {
            return;
        }

        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        viewRect.set((int) offset.x,
                (int) offset.y,
                (int) (offset.x + mapWidth * zoom),
                (int) (offset.y + mapHeight * zoom));

        textPaint.setColor(Color.WHITE);
        canvas.drawRect(viewRect, textPaint);
        canvas.drawBitmap(pixelBitmap, null, viewRect, textPaint);
        canvas.drawBitmap(sourceBitmap, null, viewRect, textPaint);

        // The highlight is positioned in map cells and scaled with the same zoom as the map so it
        // lines up with the region beneath.
        if (highlightBitmap != null) {
            float sx = highlightX * zoom + offset.x;
            float sy = highlightY * zoom + offset.y;

            viewRect.set(Math.round(sx),
                    Math.round(sy),
                    Math.round(sx + highlightBitmap.getWidth() * zoom),
                    Math.round(sy + highlightBitmap.getHeight() * zoom));
            canvas.drawBitmap(highlightBitmap, null, viewRect, textPaint);
        }

        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (RegionData area : areas) {
            // Label size follows the region size and zoom; for example size 10 at zoom 2 gives 16,
            // which is skipped if below minTextSize and capped at maxTextSize.
            float textSize = area.getSize() * zoom * 0.8f;

            if (textSize < minTextSize) {
                continue;
            }

            if (textSize > maxTextSize) {
                textSize = maxTextSize;
            }

            textPaint.setTextSize(textSize);
            float cx = area.getX() * zoom + offset.x;
            // Skips labels whose center lies more than one text size outside the view.
            if (cx < -textSize || cx > getWidth() + textSize) {
                continue;
            }

            // Subtracting half of ascent plus descent centers the text vertically on the label
            // point.
            float cy = area.getY() * zoom -
                    (textPaint.descent() + textPaint.ascent()) / 2 +
                    offset.y;

            if (cy < 0 - textSize || cy > getHeight() + textSize) {
                continue;
            }

            int pos = mapWidth * area.getY() + area.getX();
            if (cellStates[pos] == GRAY ||
                    cellStates[pos] == LIGHT_GRAY ||
                    cellStates[pos] == 0) {
                // Looks up the color's number; a color missing from the list draws 0.
                int label = 0;
                for (int i = 0; i < colors.size(); i++) {
                    if (area.getColorId() == colors.get(i).getColor()) {
                        label = colors.get(i).getNumber();
                        break;
                    }
                }
                canvas.drawText(String.valueOf(label),
                        cx,
                        cy,
                        textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Input goes to the base view while an animation runs or before setup.
        if (zooming || level == null || highlighting) {
            return super.onTouchEvent(e);
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    handleMove(e);
                }

                // Moving more than 20 px on either axis turns the touch into a drag, so lifting it
                // will not fill and the delayed color report will not fire.
                if (Math.abs(downX - e.getX()) > 20 || Math.abs(downY - e.getY()) > 20) {
                    touchDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A finger lifted with no move past 20 px, no second finger and no color picked is
                // a tap.
                if (touchDown) {
                    handleTap(e);
                }
                if (dragging) {
                    resetTouch();
                }
                // Drops the pending color-selected callback so it cannot fire after the finger
                // lifts.
                handler.removeCallbacksAndMessages(null);
                touchDown = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch zoom and cancels the tap; the starting
                // distance is stored for the first ratio in handleMove.
                touchMode = MODE_ZOOM;
                lastPinchDistance = getPointerDistance(e);
                touchDown = false;
                break;
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                downX = e.getX();
                downY = e.getY();
                // A down touch runs through handleTap too: it never fills on ACTION_DOWN, but it
                // starts the drag and may schedule the color report.
                handleTap(e);
                break;
        }
        return true;
    }
}
