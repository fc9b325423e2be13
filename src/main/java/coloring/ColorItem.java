package coloring;

/**
 * One palette entry: a colour of the level, the number shown on its regions and whether all of
 * them are painted. The colour value doubles as the entry's id.
 */
public class ColorItem {
    private final int color;
    private int number;
    private boolean finished;

    public ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
