package events;

// Posted by AppPrefs when a sync starts.
public class SyncStartedEvent {
}
