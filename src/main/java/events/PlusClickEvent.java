package events;

// Asks MainActivity to open a tab.
public class PlusClickEvent {
    private final int tab;

    public PlusClickEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
