/*
 * Stand-in for the shrinker's short name of Glide's CustomTarget: it is a CustomTarget.
 */
package y9;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class c_2<T> extends CustomTarget<T> {
    public c_2() {
        super();
    }

    public c_2(int width, int height) {
        super(width, height);
    }
}
