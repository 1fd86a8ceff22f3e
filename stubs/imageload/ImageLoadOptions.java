/* Outline helper left by the shrinker under this name: a new set of Glide request options. */
package imageload;

import com.bumptech.glide.request.RequestOptions;

public final class ImageLoadOptions {
    private ImageLoadOptions() {
    }

    public static RequestOptions create() {
        return new RequestOptions();
    }
}
