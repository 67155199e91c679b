/*
 * Builds list rows that show one string each: entry 1 of every datos row goes into the
 * tvInfoEtiqueta field and also becomes that row view's transition name. Even positions (0, 2, 4…)
 * inflate the _dos template and odd ones the _uno template, so the two layouts alternate down the
 * list. The constructor fills the static inflater that getView relies on.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnelio.uaeh.fini.R;

public class AdaptadorUnCampoArtistas extends BaseAdapter {

    Context contexto;
    String[][] datos;

    private static LayoutInflater inflater=null;

    public AdaptadorUnCampoArtistas(Context contexto, String[][] a){
        this.contexto = contexto;
        datos = a;
        inflater  = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount(){
        return datos.length;
    }

    public Object getItem(int i){
        return null;
    }

    public long getItemId(int i){
        return 0;
    }

    /**
     * Rows need at least two entries, and a shorter row throws ArrayIndexOutOfBoundsException when
     * its position is drawn.
     */
    public View getView(final int i, View view, ViewGroup viewgroup){
        if(i%2==0) {
            View vista = inflater.inflate(R.layout.plantilla_un_campo_artistas_dos, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            return vista;
        }else{
            View vista = inflater.inflate(R.layout.plantilla_un_campo_artistas_uno, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            return vista;
        }
    }
}
