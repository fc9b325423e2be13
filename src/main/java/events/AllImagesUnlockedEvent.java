package events;

// Posted when the premium or unlock-all state may have changed.
public class AllImagesUnlockedEvent {
}
