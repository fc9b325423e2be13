package events;

// Posted by GameView when a color is picked on the canvas.
public class TutorialSelectColorEvent {
    private final int colorId;

    public TutorialSelectColorEvent(int colorId) {
        this.colorId = colorId;
    }

    public int getColorId() {
        return colorId;
    }
}
