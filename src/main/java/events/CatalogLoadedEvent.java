package events;

// Posted by AmazonApi once files.json has been parsed.
public class CatalogLoadedEvent {
}
