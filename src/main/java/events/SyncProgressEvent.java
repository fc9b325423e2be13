package events;

// Sync progress in percent; 100 means done.
public class SyncProgressEvent {
    private final int progress;

    public SyncProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
