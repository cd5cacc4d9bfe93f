/*
 * Static helpers that forward image loads to the ImageLoadManager singleton.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.ImageLoadManager;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView dst) {
        // Same load, with defaultId fixed at 0.
        loadImageWithDefault(context, url, dst, 0);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView dst, int defaultId) {
        ImageLoadManager.getInstance().loadImage(context, url, dst, defaultId);
    }

}
