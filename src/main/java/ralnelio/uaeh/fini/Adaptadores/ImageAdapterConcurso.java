/*
 * Supplies a fixed set of four drawables as image cells, so getCount is 4 and each position
 * indexes mThumbIds directly. A new ImageView is set up only when no recycled view is given. A
 * recycled view keeps its earlier size and padding and just gets a new image.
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

public class ImageAdapterConcurso extends BaseAdapter {
    private Context mContext;

    public ImageAdapterConcurso(Context c) {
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
            // Height is a quarter of MainActivity.height1 by integer division, so 1200 gives
            // 300-pixel cells and 1001 gives 250; the width fills the parent.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MainActivity.height1/4));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Values of 1000 or more get 30 pixels of padding on each side, and smaller values get
            // 10.
            if(MainActivity.height1>=1000) {
                imageView.setPadding(30, 30, 30, 30);
            }else {
                imageView.setPadding(10, 10, 10, 10);
            }
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

    private Integer[] mThumbIds = {
            R.drawable.cartel, R.drawable.fotografia,
            R.drawable.tecnicasalternativas,R.drawable.videodocumental
    };
}
