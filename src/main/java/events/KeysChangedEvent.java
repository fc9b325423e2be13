package events;

// Posted by AppPrefs with the new count.
public class KeysChangedEvent {
    private final int keysCount;

    public KeysChangedEvent(int keysCount) {
        this.keysCount = keysCount;
    }
}
