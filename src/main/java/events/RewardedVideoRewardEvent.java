package events;

// Posted when a rewarded video grants its reward.
public class RewardedVideoRewardEvent {
}
