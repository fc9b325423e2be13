package events;

// Posted to ask the host activity for the premium dialog.
public class ShopRequestEvent {
}
