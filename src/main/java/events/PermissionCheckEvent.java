package events;

// Asks the host activity to request these permissions.
public class PermissionCheckEvent {
    private final String[] permissions;

    public PermissionCheckEvent(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
