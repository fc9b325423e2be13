package events;

// Posted sticky by AmazonApi after files.json is loaded, success or not.
public class UpdateDataEvent {
}
