package events;

// Posted by RemoteConfig when its fetch completes.
public class RemoteConfigUpdatedEvent {
}
