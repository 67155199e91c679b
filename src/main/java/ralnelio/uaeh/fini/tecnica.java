/*
 * Fills two lists with entries of idcategoria 2 from the web service, one list per idtipo.
 * onCreate starts two separate tasks. TareaWSIniciar asks for idtipo=1 and fills lvProfesionales;
 * TareaWSIniciarEs asks for idtipo=2 and fills lvEstudiantes. Each task downloads off the main
 * thread, strips a leading BOM, reads the "categoria" array into a String[][] and passes it to
 * AdaptadorUnCampoCartel in onPostExecute. inicio and regresar open MainActivity or concurso and
 * finish this activity.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import ralnelio.uaeh.fini.Adaptadores.AdaptadorUnCampoCartel;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class tecnica extends AppCompatActivity
{
    /**
     * Each list is written by one task alone, lvProfesionales by TareaWSIniciar and lvEstudiantes
     * by TareaWSIniciarEs, so the two results never overwrite each other.
     */
    ListView lvProfesionales, lvEstudiantes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.activity_tecnica);

        ImageButton imageButtonBack = findViewById(R.id.imageButtonBack);
        ImageButton imageButtonInicio = findViewById(R.id.imageButtonInicio);

        lvProfesionales = findViewById(R.id.lvProfesionales);
        lvEstudiantes = findViewById(R.id.lvEstudiantes);

        // The tasks share no data, so each list gets its adapter when its own task finishes,
        // whichever finishes first.
        TareaWSIniciar tarea = new TareaWSIniciar();
        //ejecuta la tarea
        tarea.execute();
        TareaWSIniciarEs tareaEs = new TareaWSIniciarEs();
        //ejecuta la tarea
        tareaEs.execute();
    }

    public void inicio(View view) {
        startActivity(new Intent(tecnica.this, MainActivity.class));
        // Finishing removes this screen from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }
    public void regresar(View view) {
        // Goes to concurso and finishes this activity rather than just calling finish.
        startActivity(new Intent(tecnica.this, concurso.class));
        finish();

    }

    //Clase tarea esta se ejecuta en segundo plano
    private class TareaWSIniciarEs extends AsyncTask<String, Void, String[][]>
    {
        @Override
        protected String[][] doInBackground(String... strings) {
            // Zero rows by default, so an estado of "0" or an early exception still gives the
            // adapter a non-null array.
            String[][] datos = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            // The query parameters select what this task shows. TareaWSIniciar sends the same
            // request with idtipo=1.
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=2&idtipo=2");
            get.setHeader("content-type","application/json");
            try
            {
                HttpResponse resp2 = cliente.execute(get);
                String respStr = EntityUtils.toString(resp2.getEntity());
                // The three leading characters are removed so JSONObject sees the text starting at
                // its opening brace.
                if(respStr.startsWith("\u00ef\u00bb\u00bf"))
                    respStr = respStr.substring(3);
                JSONObject respJSON = new JSONObject(respStr);
                String estado = respJSON.getString("estado");
                System.out.println(estado);
                // Read before estado is checked, so a reply without a categoria key throws even
                // when estado is "0". The error is logged and the zero-row array is returned.
                JSONArray respuestaJSON = respJSON.getJSONArray("categoria");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }
                else {
                    // One row per entry of the reply.
                    datos = new String[respuestaJSON.length()][13];
                    // Two entries give new String[2][13]. Only indexes 1 to 3 are set, to idtipo,
                    // nombre and nacionalidad, so the other ten slots of each row stay null.
                    for(int i = 0; i<respuestaJSON.length(); i++)
                    {
                        datos[i][1] = respuestaJSON.getJSONObject(i).getString("idtipo");
                        datos[i][2] = respuestaJSON.getJSONObject(i).getString("nombre");
                        datos[i][3] = respuestaJSON.getJSONObject(i).getString("nacionalidad");
                        System.out.println(datos[i][1]);
                    }
                }
            }catch (Exception ex){
                // An exception inside the loop returns rows already filled plus rows of nulls
                // after the failing entry.
                Log.e("ServicioRest", "Error!", ex);
            }
            return datos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[][] loquedevuelve) {
            // Runs on the UI thread, so setting the adapter here needs no further synchronisation.
            lvEstudiantes.setAdapter(new AdaptadorUnCampoCartel(tecnica.this, loquedevuelve));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] s) {
            super.onCancelled(s);
        }

        public void onClick(View v) {

        }
    }

    //Clase tarea esta se ejecuta en segundo plano
    private class TareaWSIniciar extends AsyncTask<String, Void, String[][]>
    {
        @Override
        protected String[][] doInBackground(String... strings) {
            String[][] datos = new String[0][];
            HttpClient cliente = new DefaultHttpClient();
            // Same request as TareaWSIniciarEs but with idtipo=1, so the two lists show different
            // idtipo values from the same category.
            HttpGet get = new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=2&idtipo=1");
            get.setHeader("content-type","application/json");
            try
            {
                HttpResponse resp2 = cliente.execute(get);
                String respStr = EntityUtils.toString(resp2.getEntity());
                // Same BOM strip as the other task; without it the JSONObject constructor fails
                // and the list gets the zero-row array.
                if(respStr.startsWith("\u00ef\u00bb\u00bf"))
                    respStr = respStr.substring(3);
                JSONObject respJSON = new JSONObject(respStr);
                String estado = respJSON.getString("estado");
                System.out.println(estado);
                JSONArray respuestaJSON = respJSON.getJSONArray("categoria");

                if("0".equals(estado)){
                    System.out.println("No hay registros");
                }
                else {
                    // Same one-row-per-entry rule as the other task.
                    datos = new String[respuestaJSON.length()][13];
                    // One row of 13 per entry, filled at indexes 1 to 3 only.
                    for(int i = 0; i<respuestaJSON.length(); i++)
                    {
                        datos[i][1] = respuestaJSON.getJSONObject(i).getString("idtipo");
                        datos[i][2] = respuestaJSON.getJSONObject(i).getString("nombre");
                        datos[i][3] = respuestaJSON.getJSONObject(i).getString("nacionalidad");
                        System.out.println(datos[i][1]);
                    }
                }
            }catch (Exception ex){
                // Failures are only logged; the list then shows whatever rows were built before
                // the exception.
                Log.e("ServicioRest", "Error!", ex);
            }
            return datos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[][] loquedevuelve) {
            // Sets only lvProfesionales; lvEstudiantes is left to TareaWSIniciarEs.
            lvProfesionales.setAdapter(new AdaptadorUnCampoCartel(tecnica.this, loquedevuelve));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(String[][] s) {
            super.onCancelled(s);
        }

        public void onClick(View v) {

        }
    }

}
