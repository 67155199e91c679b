/*
 * Feeds ten fixed drawables out as image cells: getCount returns the array length and each
 * position shows mThumbIds[position]. Cells are built on first use, filling the parent's width at
 * one eighth of MainActivity.height1 and scaled with CENTER_CROP. Recycled views only have their
 * image swapped.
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

public class ImageAdapterGeneral extends BaseAdapter {
    private Context mContext;

    public ImageAdapterGeneral(Context c) {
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
            // Integer division means 1600 gives 200-pixel cells, and any value below 8 gives a
            // height of 0.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MainActivity.height1/8));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

    /**
     * The order here is the display order: position 0 shows dia_dos and position 9 shows
     * fini_general.
     */
    private Integer[] mThumbIds = {
            R.drawable.dia_dos, R.drawable.dia_tres,
            R.drawable.dia_cuatro,R.drawable.dia_cinco,
            R.drawable.dia_seis, R.drawable.dia_siete,
            R.drawable.dia_ocho,R.drawable.dia_nueve,
            R.drawable.dia_diez, R.drawable.fini_general
    };
}
