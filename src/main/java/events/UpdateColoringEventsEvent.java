package events;

// Posted sticky by AmazonApi after the events list is downloaded.
public class UpdateColoringEventsEvent {
}
