package events;

// Posted when the rewarded video state changes.
public class RewardedVideoStatusEvent {
}
