package events;

import com.facebook.share.model.ShareLinkContent;

// Asks the host activity to show the Facebook share dialog.
public class FacebookShareEvent {
    private final ShareLinkContent link;

    public FacebookShareEvent(ShareLinkContent link) {
        this.link = link;
    }

    public ShareLinkContent getLink() {
        return link;
    }
}
