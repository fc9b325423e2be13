package events;

// Result of an inventory reload; a null error means success.
public class InventoryReloadEvent {
    private final Exception error;

    public InventoryReloadEvent(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
