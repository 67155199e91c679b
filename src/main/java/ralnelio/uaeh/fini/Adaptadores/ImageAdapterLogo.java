/*
 * Provides three square image cells whose side is MainActivity.altoMenuSup pixels, stretched with
 * FIT_XY to fill it. The middle cell shows the fini drawable, and the two outer cells show a color
 * resource, which the framework resolves to a drawable filled with that color. Recycled views keep
 * their size and only get the image for the new position.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ralnelio.uaeh.fini.MainActivity;
import ralnelio.uaeh.fini.R;

public class ImageAdapterLogo extends BaseAdapter {
    private Context mContext;

    public ImageAdapterLogo(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(MainActivity.altoMenuSup, MainActivity.altoMenuSup));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

    /**
     * Order matters: positions 0 and 2 show the color and position 1 shows the logo.
     */
    private Integer[] mThumbIds = {
            R.color.colorPrimaryDark, R.drawable.fini, R.color.colorPrimaryDark
    };
}
