// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the real one needs its
// native library, which cannot load here. Shows the image it is given, still.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
