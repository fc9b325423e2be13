package events;

// Posted by AppPrefs with the new count.
public class BucketsChangedEvent {
    private final int bucketsCount;

    public BucketsChangedEvent(int bucketsCount) {
        this.bucketsCount = bucketsCount;
    }
}
