/*
 * Turns each datos row into a list row with five labels: entry 1 in tvInfoEtiqueta, 2 in
 * txtArtista, 3 in txtLugar, 4 in txtHora and 5 in txtFecha. The tvCampo numbers follow the lookup
 * order, not the entry order, which is why the setText calls look shuffled. Parity of the position
 * picks the layout: even positions use the _dos template and odd ones _uno.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnelio.uaeh.fini.R;

public class AdaptadorUnCampoPrograma extends BaseAdapter {

    Context contexto;
    String[][] datos;

    /**
     * Static, so each new instance replaces the inflater used by every instance of this class.
     */
    private static LayoutInflater inflater=null;

    public AdaptadorUnCampoPrograma(Context contexto, String[][] a){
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
     * Rows need at least six entries, indices 1 through 5. For example, a row {x, t, a, l, h, f}
     * shows t as the label, a in txtArtista, l in txtLugar, h in txtHora and f in txtFecha, and
     * entry x is ignored.
     */
    public View getView(final int i, View view, ViewGroup viewgroup){
        if(i%2==0) {
            View vista = inflater.inflate(R.layout.plantilla_un_campo_programa_dos, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.txtHora);
            TextView tvCampo2 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo3 = vista.findViewById(R.id.txtLugar);
            TextView tvCampo4 = vista.findViewById(R.id.txtArtista);
            TextView tvCampo5 = vista.findViewById(R.id.txtFecha);
            vista.setTransitionName(datos[i][1]);
            tvCampo2.setText(datos[i][1]);
            tvCampo4.setText(datos[i][2]);
            tvCampo3.setText(datos[i][3]);
            tvCampo1.setText(datos[i][4]);
            tvCampo5.setText(datos[i][5]);
            return vista;
        }else{
            View vista = inflater.inflate(R.layout.plantilla_un_campo_programa_uno, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.txtHora);
            TextView tvCampo2 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo3 = vista.findViewById(R.id.txtLugar);
            TextView tvCampo4 = vista.findViewById(R.id.txtArtista);
            TextView tvCampo5 = vista.findViewById(R.id.txtFecha);
            tvCampo2.setText(datos[i][1]);
            tvCampo4.setText(datos[i][2]);
            tvCampo3.setText(datos[i][3]);
            tvCampo1.setText(datos[i][4]);
            tvCampo5.setText(datos[i][5]);
            return vista;
        }
    }
}
