/*
 * Feeds a grid with one cropped image per drawable in mThumbIds, in array order, so grid position
 * n shows entry n. getView sizes each cell from MainActivity.height1, so that field must already
 * hold the screen height when the grid first lays out.
 */
package ralnelio.uaeh.fini;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context c) {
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
            // Each cell is a fifth of the screen height tall, e.g. a 1920 px screen gives 384 px
            // cells.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MainActivity.height1/5));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Screens 1000 px tall or more get 35 px padding on every side, others 25 px.
            if(MainActivity.height1>=1000){
                imageView.setPadding(35, 35, 35, 35);
            }
            else{
                imageView.setPadding(25, 25, 25, 25);
            }

        } else {
            // A recycled view keeps the size and padding it was built with, and only its image is
            // replaced below.
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }


    private Integer[] mThumbIds = {
            R.drawable.programa, R.drawable.sedes,
            R.drawable.buscar, R.drawable.invitados,
            R.drawable.pais, R.drawable.concurso,
            R.drawable.exposiciones, R.drawable.notificaciones,R.drawable.nosotros

    };

}
