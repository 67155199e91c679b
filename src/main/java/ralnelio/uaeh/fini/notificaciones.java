/*
 * Lists notification texts and narrows them as the user types in a search field. onCreate starts
 * TareaWSIniciar, which loads the notifications from obtener_notificaciones.php. Each text change
 * in etBuscar starts a TareaBusqueda against buscar_notificaciones.php with the typed text. Both
 * tasks parse the JSON in the background and then replace the adapter on the shared
 * lvNotificaciones, so the list shows whichever result was delivered last. inicio opens
 * MainActivity without finishing this activity.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoNotificaciones;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class notificaciones extends AppCompatActivity implements View.OnClickListener{
    ListView lvNotificaciones;
    EditText etBuscar;
    String IP = MainActivity.SERVIDOR + "/fini/webService";
    /**
     * Built from IP when the instance is constructed, so it points at the busqueda folder on the
     * same server.
     */
    String BUSCAR = IP + "/busqueda/buscar_notificaciones.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);
        ImageButton back = findViewById(R.id.imageButtonBack);
        ImageButton inicio = findViewById(R.id.imageButtonInicio);
        etBuscar = findViewById(R.id.etBuscar);
        etBuscar.setOnClickListener(this);
        etBuscar.setHint("Buscar");
        etBuscar.setHintTextColor(getResources().getColor(R.color.gris6));
        etBuscar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Started before lvNotificaciones is assigned below. This works because onPostExecute is
        // posted to the main thread, which is still busy in onCreate, so it cannot run until the
        // assignment is done.
        new TareaWSIniciar().execute();

        lvNotificaciones = findViewById(R.id.lvNotificaciones);
        lvNotificaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                System.out.println(position);
                System.out.println(v.getTransitionName());
                String x = v.getTransitionName().replaceAll(" ", "%20");
            }

        });

        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is percent-encoded, e.g. "foro 2" becomes "?busqueda=foro%202" and
                // "50%" becomes "?busqueda=50%25". Clearing the field sends an empty busqueda.
                String busqueda = BUSCAR+"?busqueda="+Uri.encode(s.toString());
                // A separate request starts on every change, including each keystroke, and each
                // one that finishes replaces the list.
                new TareaBusqueda().execute(busqueda);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




    }

    public void inicio(View v) {


        Intent intento1 = new Intent(this, MainActivity.class);
        // Unlike inicio in the other screens here, no finish() follows, so back from MainActivity
        // returns to this list.
        startActivity(intento1);
    }

    @Override
    public void onClick(View v) {

    }

    private class TareaBusqueda extends AsyncTask<String,Void,String[][]>
    {
        @Override
        protected String[][] doInBackground(String... params){
            String busqueda = params[0];
            // Zero rows are returned when estado is "0" or when the request or parsing fails,
            // which empties the list.
            String[][] resul = new String[0][];

            HttpClient cliente = new DefaultHttpClient();
            HttpGet get = new HttpGet(busqueda);
            get.setHeader("content-type", "application/json");
            try {
                HttpResponse resp = cliente.execute(get);
                String respStr = EntityUtils.toString(resp.getEntity());
                // Drop a UTF-8 byte order mark decoded as single characters
                if (respStr.startsWith("\u00ef\u00bb\u00bf")) {
                    respStr = respStr.substring(3);
                }

                JSONObject objeto = new JSONObject(respStr);
                String valor = objeto.getString("estado");
                System.out.println(valor);
                // Search results carry their text in "cuerpo_notificacion", while the initial load
                // reads "notificacion"; a missing array or field ends in the catch block.
                JSONArray arreglo = objeto.getJSONArray("notificaciones");
                if ("0".equals(valor)) {
                    System.out.println("No hay registros");
                } else {
                    int tam1 = arreglo.length();
                    // Two slots per row, with only index 1 filled and index 0 left null; e.g.
                    // three matches give a 3x2 array whose resul[2][1] is the third text.
                    int tam2 = 2;

                    resul = new String[tam1][tam2];

                    for (int i = 0; i < arreglo.length(); i++) {
                        resul[i][1] = arreglo.getJSONObject(i).getString("cuerpo_notificacion");

                        System.out.println(resul[i][1]);
                    }

                }
            } catch (Exception ex) {
                // Only logged; resul is never null, so onPostExecute still receives an array,
                // either empty or partly filled.
                Log.e("ServicioRest", "Error!", ex);
            }

            return resul;
        }

        @Override
        protected void onPostExecute(String[][] result) {
            // Replaces whatever the initial load or an earlier search set, so the last task to
            // finish decides what is shown.
            lvNotificaciones.setAdapter(new AdaptadorUnCampoNotificaciones(notificaciones.this, result));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] result) {
        }

        public void onClick(View view) {
        }
    }
    private class TareaWSIniciar extends AsyncTask<String,Void,String[][]>
    {
        @Override
        protected String[][] doInBackground(String... params){
            // The URL is fixed and has no query, so this task ignores its execute arguments.
            String busqueda = IP+"/obtener_notificaciones.php";
            String[][] resul=new String[0][];
            HttpClient cliente=new DefaultHttpClient();
            HttpGet get=new HttpGet(busqueda);
            get.setHeader("content-type","application/json");
            try{
                HttpResponse resp=cliente.execute(get);
                String respStr=EntityUtils.toString(resp.getEntity());
                // Drop a UTF-8 byte order mark decoded as single characters
                if(respStr.startsWith("\u00ef\u00bb\u00bf"))
                {
                    respStr=respStr.substring(3);
                }
                JSONObject objeto = new JSONObject(respStr);
                String valor=objeto.getString("estado");
                System.out.println(valor);
                JSONArray arreglo=objeto.getJSONArray("notificaciones");
                if ("0".equals(valor)){
                    System.out.println("No hay registros");
                }else{
                    int tam1 = arreglo.length();
                    int tam2= 2;

                    // Allocated before the loop, so a bad entry leaves its own row and every later
                    // row null, and the array is still returned.
                    resul = new String[tam1][tam2];

                    for (int i=0;i<arreglo.length();i++) {
                        resul[i][1] = arreglo.getJSONObject(i).getString("notificacion");

                        System.out.println(resul[i][1]);
                    }

                }
            }catch (Exception ex) {
                Log.e("ServicioRest", "Error!", ex);
            }

            return resul;
        }
        @Override
        protected void onPostExecute(String[][] result){

            // Runs on the main thread, where lvNotificaciones is already set. If a search finishes
            // before this load, this load's result overwrites it.
            lvNotificaciones.setAdapter(new AdaptadorUnCampoNotificaciones(notificaciones.this,result));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onCancelled(String[][] result) {
            super.onCancelled(result);
        }
        public void onClick(View view) {
        }
    }
}
