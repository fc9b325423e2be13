package listeners;

import com.squareup.picasso.Callback;

/** What an image load tells its caller: Picasso's callback under the app's name. */
public interface LoadListener extends Callback {
}
