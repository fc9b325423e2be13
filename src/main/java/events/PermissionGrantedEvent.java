package events;

// Posted by the activities once a requested permission is granted.
public class PermissionGrantedEvent {
}
