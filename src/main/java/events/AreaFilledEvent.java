package events;

// Posted by GameView after an area is filled; carries the color id.
public class AreaFilledEvent {
    private final int id;

    public AreaFilledEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
