package events;

import com.facebook.messenger.ShareToMessengerParams;

// Asks the host activity to share to Messenger.
public class MessengerShareEvent {
    private final ShareToMessengerParams link;

    public MessengerShareEvent(ShareToMessengerParams link) {
        this.link = link;
    }

    public ShareToMessengerParams getLink() {
        return link;
    }
}
