package events;

// Handled by MainActivity.
public class RewardedVideoCanceledEvent {
}
