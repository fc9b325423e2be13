package events;

// Posted sticky by AmazonApi once the events are cached.
public class EventsPreCachedEvent {
}
