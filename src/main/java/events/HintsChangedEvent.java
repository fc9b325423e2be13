package events;

// Posted by AppPrefs with the new count.
public class HintsChangedEvent {
    private final int hintsCount;

    public HintsChangedEvent(int hintsCount) {
        this.hintsCount = hintsCount;
    }
}
