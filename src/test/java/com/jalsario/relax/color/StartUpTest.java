/*
 * Checks the start-up that AppRunner.runLoading drives, with the content server up and down: which
 * activity the loading screen hands over to, and what catalog and events AmazonApi holds
 * afterwards. With the server up, the catalog comes from the fetched /files_v5.json.gz and
 * includes the folder nature and the event event3. With the server stopped, the catalog includes
 * animals but not nature, and the event list includes event2.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The host property is JVM-wide, so it is cleared even when a test fails.
     */
    @After
    public void clearSetting() {
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void startReachesTheMainScreenWithTheServersCatalog() throws Exception {
        ContentServer server = AppRunner.startServer();
        try {
            // The from_reminder extra given to the loading screen must be carried over into the
            // intent for the main screen.
            Intent intent = AppRunner.runLoading(Robolectric.buildActivity(LoadingActivity.class,
                    new Intent().putExtra("from_reminder", true)));

            assertNotNull(intent);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("from_reminder", false));
            assertTrue(server.getRequests().contains("GET /files_v5.json.gz"));
            assertTrue(folders(AmazonApi.getInstance().getCategories()).contains("nature"));
            assertTrue(eventIds().contains("event3"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheStartUsesTheBundledCatalog() throws Exception {
        ContentServer server = AppRunner.startServer();
        // The server is stopped before loading starts, so the catalog fetch fails and the start
        // must go on without it.
        server.stop();

        Intent intent = AppRunner.runLoading(Robolectric.buildActivity(LoadingActivity.class));

        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        List<String> folders = folders(AmazonApi.getInstance().getCategories());
        assertTrue(folders.contains("animals"));
        assertFalse(folders.contains("nature"));
        assertTrue(eventIds().contains("event2"));
    }

    /**
     * Maps categories to their folder names, so the tests can check by name which catalog was
     * loaded.
     */
    private static List<String> folders(List<Category> categories) {
        return categories.stream().map(Category::getFolder).collect(Collectors.toList());
    }

    private static List<String> eventIds() {
        return AmazonApi.getInstance().getEvents().stream().map(ColoringEvent::getId).collect(Collectors.toList());
    }
}
