package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the image-loading library's entry point that the app calls: it hands on to Picasso,
 * which does the loading.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
