package events;

// Handled by FeatureFragment.
public class EventUnlockedEvent {
}
