package events;

// Posted by AppPrefs after a login is saved.
public class UserLoggedInEvent {
}
