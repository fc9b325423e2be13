package events;

// Posted by GameView when a hint-for-video offer is due.
public class ShowHintForVideoOfferEvent {
}
