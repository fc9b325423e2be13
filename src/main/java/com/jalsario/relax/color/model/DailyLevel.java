package com.jalsario.relax.color.model;

/**
 * One day of the daily tab: the level, its yyyy.MM.dd date, the day of the month, and whether it
 * is today's.
 */
public class DailyLevel {
    private Level level;
    private String date;
    private int day;
    private boolean today;

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
