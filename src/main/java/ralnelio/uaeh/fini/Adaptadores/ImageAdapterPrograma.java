/*
 * Serves six fixed drawables as image cells, one per position in mThumbIds order, with getCount
 * tied to that array's length. A cell is created and sized only when no recycled view arrives.
 * Recycled cells keep their earlier layout and only receive a new image.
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

public class ImageAdapterPrograma extends BaseAdapter {
    private Context mContext;

    public ImageAdapterPrograma(Context c) {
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
            // Cells fill the parent's width and are a fifth of MainActivity.height1 tall by
            // integer division, so 1500 gives 300 pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MainActivity.height1/5));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The threshold is inclusive: exactly 1000 already gets 30-pixel padding, while 999
            // gets 20.
            if(MainActivity.height1>=1000) {
                imageView.setPadding(30, 30, 30, 30);
            }else {
                imageView.setPadding(20, 20, 20, 20);
            }
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

    private Integer[] mThumbIds = {
            R.drawable.general, R.drawable.coloquio,
            R.drawable.conferencias, R.drawable.talleres,
            R.drawable.proyecciones, R.drawable.conciertos
    };
}
