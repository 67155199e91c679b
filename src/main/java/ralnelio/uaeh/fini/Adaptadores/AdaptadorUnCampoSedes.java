/*
 * Builds list rows from datos, each showing entry 1 in tvInfoEtiqueta, entry 2 in txtDireccion and
 * entry 4, underlined, in txtMapas; entry 3 is not read. The constructor must run first to fill
 * the static inflater that getView uses. Position parity chooses the template, _dos for even
 * positions and _uno for odd, and both branches fill the same ids the same way.
 */
package ralnelio.uaeh.fini.Adaptadores;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralnelio.uaeh.fini.R;

/**
 * Rows need at least five entries, since entry 4, the map link, is read.
 */
public class AdaptadorUnCampoSedes extends BaseAdapter {

    Context contexto;
    String[][] datos;

    /**
     * Static, so the latest constructor call sets the inflater for all instances.
     */
    private static LayoutInflater inflater=null;

    public AdaptadorUnCampoSedes(Context contexto, String[][] a){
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

    public View getView(final int i, View view, ViewGroup viewgroup){
        if(i%2==0) {
            View vista = inflater.inflate(R.layout.plantilla_un_campo_sedes_dos, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtDireccion);
            TextView tvCampo3 = vista.findViewById(R.id.txtMapas);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            tvCampo2.setText(datos[i][2]);
            // Wrapping the value in <u> and parsing it with Html.fromHtml renders it underlined.
            // Because the value is parsed as HTML, any tags or entities inside entry 4 are
            // interpreted rather than shown literally, and a null entry becomes the text "null".
            tvCampo3.setText(Html.fromHtml("<u>"+datos[i][4]+"</u>"));
            return vista;
        }else{
            View vista = inflater.inflate(R.layout.plantilla_un_campo_sedes_uno, null);
            System.out.println("ESTAMOS EN EL ADAPTADOR");
            System.out.println(datos[i][1]);
            TextView tvCampo1 = vista.findViewById(R.id.tvInfoEtiqueta);
            TextView tvCampo2 = vista.findViewById(R.id.txtDireccion);
            TextView tvCampo3 = vista.findViewById(R.id.txtMapas);
            vista.setTransitionName(datos[i][1]);
            tvCampo1.setText(datos[i][1]);
            tvCampo2.setText(datos[i][2]);
            tvCampo3.setText(Html.fromHtml("<u>"+datos[i][4]+"</u>"));
            return vista;
        }
    }
}
