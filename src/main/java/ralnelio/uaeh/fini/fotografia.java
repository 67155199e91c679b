/*
 * Shows two lists of contest entries for category 1, one per idtipo value, each filled by its own
 * background task. onCreate binds both ListViews and then starts TareaWSIniciar (idtipo=1, into
 * lvProfesionales) and TareaWSIniciarEs (idtipo=2, into lvEstudiantes). Each task downloads and
 * parses the JSON off the main thread in doInBackground. It then hands a row array to
 * onPostExecute, which sets an AdaptadorUnCampoCartel on its list. The two tasks share no state,
 * so either list may be filled first. inicio and regresar open another activity and finish this
 * one.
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

public class fotografia extends AppCompatActivity {
    /**
     * Both views must be assigned before the tasks are started in onCreate, since each task's
     * onPostExecute reads one of them.
     */
    ListView lvProfesionales, lvEstudiantes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotografia);
        ImageButton back=findViewById(R.id.imageButtonBack);
        ImageButton inicio=findViewById(R.id.imageButtonInicio);

        lvProfesionales =findViewById(R.id.lvProfesionales);
        lvEstudiantes =findViewById(R.id.lvEstudiantes);


        // The two requests differ only in idtipo, and their results go to separate lists, so the
        // order in which they finish does not matter.
        new TareaWSIniciar().execute();
        new TareaWSIniciarEs().execute();
    }

    public void inicio(View v)
    {

        Intent intento1 = new Intent(this, MainActivity.class);
        startActivity(intento1);
        // finish() removes this activity, so pressing back from MainActivity does not return here.
        finish();
    }
    public void regresar(View v)
    {
        Intent intento1 = new Intent(this, concurso.class);
        startActivity(intento1);
        finish();
    }

    private class TareaWSIniciarEs extends AsyncTask<String,Void,String[][]>
    {
        @Override
        protected String[][] doInBackground(String... params){
            // Starting with zero rows means that a failed request, a parse error or estado "0"
            // each hand an empty array to the adapter.
            String[][] resul=new String[0][];
            HttpClient cliente=new DefaultHttpClient();
            HttpGet get=new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=1&idtipo=2");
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
                // getJSONArray throws if "categoria" is missing, even when estado is "0"; control
                // then jumps to the catch block and the empty result is kept.
                JSONArray arreglo=objeto.getJSONArray("categoria");
                if ("0".equals(valor)){
                    System.out.println("No hay registros");
                }else{
                    int tam1 = arreglo.length();
                    // Each row has 13 slots, but only indexes 1 to 3 are filled, so slot 0 and
                    // slots 4 to 12 stay null; e.g. two entries give a 2x13 array in which
                    // resul[1][2] holds the second entry's nombre.
                    int tam2= 13;

                    // One row per entry. The rows are allocated before the loop, so an exception
                    // raised inside it still returns this array with the rows filled so far.
                    resul = new String[tam1][tam2];

                    for (int i=0;i<tam1;i++) {
                        resul[i][1] = arreglo.getJSONObject(i).getString("idtipo");
                        resul[i][2] = arreglo.getJSONObject(i).getString("nombre");
                        resul[i][3] = arreglo.getJSONObject(i).getString("nacionalidad");

                        System.out.println(resul[i][1]);
                    }

                }
            }catch (Exception ex) {
                // Every failure, including a network error, ends here and is only logged; the task
                // still returns whatever resul holds at that point.
                Log.e("ServicioRest", "Error!", ex);
            }

            return resul;
        }
        @Override
        protected void onPostExecute(String[][] result){

            // Runs on the main thread once doInBackground returns, so the ListView can be touched
            // here; an empty array gives an empty list.
            lvEstudiantes.setAdapter(new AdaptadorUnCampoCartel(fotografia.this,result));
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

    private class TareaWSIniciar extends AsyncTask<String,Void,String[][]>
    {
        @Override
        protected String[][] doInBackground(String... params){
            String[][] resul=new String[0][];
            HttpClient cliente=new DefaultHttpClient();
            // Same request as TareaWSIniciarEs but with idtipo=1; this task parses the response
            // the same way and fills lvProfesionales.
            HttpGet get=new HttpGet(MainActivity.SERVIDOR + "/fini/webService/obtener_concurso_por_categoria.php?idcategoria=1&idtipo=1");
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
                JSONArray arreglo=objeto.getJSONArray("categoria");
                if ("0".equals(valor)){
                    System.out.println("No hay registros");
                }else{
                    int tam1 = arreglo.length();
                    int tam2= 13;

                    resul = new String[tam1][tam2];

                    for (int i=0;i<tam1;i++) {
                        resul[i][1] = arreglo.getJSONObject(i).getString("idtipo");
                        resul[i][2] = arreglo.getJSONObject(i).getString("nombre");
                        resul[i][3] = arreglo.getJSONObject(i).getString("nacionalidad");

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

            // Replaces any adapter already on lvProfesionales with one over the parsed rows.
            lvProfesionales.setAdapter(new AdaptadorUnCampoCartel(fotografia.this,result));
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
