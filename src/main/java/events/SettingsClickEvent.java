package events;

// Posted when the settings button is tapped.
public class SettingsClickEvent {
}
