package events;

// Posted by GameView when the zoom button should hide.
public class HideZoomBtnEvent {
}
