/*
 * Turns a table of strings into list rows: each inner array of datos becomes one inflated view
 * whose four text fields show entries 1, 2, 3 and 5 of that row. The constructor must run before
 * getView, since it fills the inflater that getView uses. Positions alternate between two
 * templates by parity, with even positions using the _dos layout and odd ones _uno, and both
 * branches fill the same field ids the same way.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnelio.uaeh.fini.R;

public class AdaptadorUnCampo extends BaseAdapter {

    Context contexto;
    String[][] datos;

    /**
     * Static, so every construction of this class replaces the inflater that all of its instances
     * use.
     */
    private static LayoutInflater inflater=null;

    public AdaptadorUnCampo(Context contexto, String[][] a){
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
     * Each row must hold at least six entries because index 5 is read, while entry 0 is never
     * shown. Two rows with an equal entry 1 get the same transition name.
     */
    public View getView(final int i, View view, ViewGroup viewgroup){
        if(i%2==0) {
            View vista = inflater.inflate(R.layout.plantilla_un_campo_dos, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtArtista);
            TextView tvCampo3 = vista.findViewById(R.id.txtLugar);
            TextView tvCampo4 = vista.findViewById(R.id.txtFecha);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            tvCampo2.setText(datos[i][2]);
            tvCampo3.setText(datos[i][3]);
            tvCampo4.setText(datos[i][5]);
            return vista;
        }else{
            View vista = inflater.inflate(R.layout.plantilla_un_campo_uno, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtArtista);
            TextView tvCampo3 = vista.findViewById(R.id.txtLugar);
            TextView tvCampo4 = vista.findViewById(R.id.txtFecha);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            tvCampo2.setText(datos[i][2]);
            tvCampo3.setText(datos[i][3]);
            tvCampo4.setText(datos[i][5]);
            return vista;
        }
    }
}
