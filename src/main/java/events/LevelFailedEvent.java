package events;

// Posted by AmazonApi when a level file fails to download.
public class LevelFailedEvent {
}
