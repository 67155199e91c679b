/*
 * Fills list rows with two strings per datos row: entry 2 goes to tvInfoEtiqueta and entry 3 to
 * txtPais. Entry 1 is not displayed, but it is printed and used as the row view's transition name.
 * Position parity picks the layout, with _dos for even and _uno for odd positions, and both
 * layouts share the same field ids.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnelio.uaeh.fini.R;

public class AdaptadorUnCampoCartel extends BaseAdapter {

    Context contexto;
    String[][] datos;

    /**
     * Shared by all instances and reassigned by every constructor call.
     */
    private static LayoutInflater inflater=null;

    public AdaptadorUnCampoCartel(Context contexto, String[][] a){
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
     * Each row needs at least four entries (indices 1 to 3). For example, a row {a, b, c, d} shows
     * c and d and has the transition name b.
     */
    public View getView(final int i, View view, ViewGroup viewgroup){
        if(i%2==0) {
            View vista = inflater.inflate(R.layout.plantilla_un_campo_cartel_dos, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtPais);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][2]);
            tvCampo2.setText(datos[i][3]);
            return vista;
        }else{
            View vista = inflater.inflate(R.layout.plantilla_un_campo_cartel_uno, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtPais);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][2]);
            tvCampo2.setText(datos[i][3]);
            return vista;
        }
    }
}
