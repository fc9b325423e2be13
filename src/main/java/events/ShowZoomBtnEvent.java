package events;

// Posted by GameView when the zoom button should show.
public class ShowZoomBtnEvent {
}
