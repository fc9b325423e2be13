/*
 * Stand-in for the Google User Messaging Platform's ConsentDebugSettings (a consent service for
 * ads, not served here), under the names the app calls it by. It keeps the test devices it is
 * given.
 */
package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {

    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(List<String> testDeviceHashedIds) {
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public static class ConsentDebugSettingsBuilder {

        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public ConsentDebugSettingsBuilder(Context context) {
        }

        public ConsentDebugSettingsBuilder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(new ArrayList<>(testDeviceHashedIds));
        }
    }
}
