package events;

import com.jalsario.relax.color.model.Achievement;

// Count of achievements ready to collect, and the first of them (or null).
public class AchievementProgressEvent {
    private final int count;
    private final Achievement achievement;

    public AchievementProgressEvent(int count, Achievement achievement) {
        this.count = count;
        this.achievement = achievement;
    }

    public int getCount() {
        return count;
    }

    public Achievement getAchievement() {
        return achievement;
    }
}
