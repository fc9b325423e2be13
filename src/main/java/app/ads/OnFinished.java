package app.ads;

/**
 * Runs when a full-screen ad is over.
 */
public interface OnFinished {

    void onFinished();
}
