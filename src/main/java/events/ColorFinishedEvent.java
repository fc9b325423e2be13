package events;

// Posted by GameView when every area of a color is filled.
public class ColorFinishedEvent {
    private final int colorId;

    public ColorFinishedEvent(int colorId) {
        this.colorId = colorId;
    }

    public int getColorId() {
        return colorId;
    }
}
