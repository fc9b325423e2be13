package events;

// Posted when the "remove finished images" setting changes.
public class FinishedImagesChangedEvent {
    private final boolean removeFinished;

    public FinishedImagesChangedEvent(boolean removeFinished) {
        this.removeFinished = removeFinished;
    }
}
