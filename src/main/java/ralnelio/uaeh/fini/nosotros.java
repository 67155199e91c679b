/*
 * Fetches a single text from obtener_nosotros.php and shows it in the textoNosotros view. onCreate
 * builds the URL from IP and passes it to TareaWSIniciar. That task downloads and parses the JSON
 * in the background and returns the text in slot [0][1] of a row array. onPostExecute then writes
 * that slot into txtNosotros. inicio goes back to MainActivity and finishes this activity.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class nosotros extends AppCompatActivity {
    TextView txtNosotros;
    /**
     * Base path of the web service; it is read when the activity instance is built, so it uses
     * whatever MainActivity.SERVIDOR holds at that moment.
     */
    String IP = MainActivity.SERVIDOR + "/fini/webService/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nosotros);
        ImageButton back = findViewById(R.id.imageButtonBack);
        ImageButton inicio = findViewById(R.id.imageButtonInicio);
        txtNosotros=findViewById(R.id.textoNosotros);

        String busqueda = IP +"obtener_nosotros.php";
        new TareaWSIniciar().execute(busqueda);
    }

    public void inicio(View v) {

        Intent intento1 = new Intent(this, MainActivity.class);
        startActivity(intento1);
        finish();
    }


    private class TareaWSIniciar extends AsyncTask<String, Void,String[][]>
    {

        @Override
        protected String[][] doInBackground(String... params){
            // The URL arrives as the first execute argument, so execute must be given at least one
            // string.
            String busqueda=params[0];
            String[][] resul=new String[0][];
            HttpClient cliente=new DefaultHttpClient();
            HttpGet get=new HttpGet(busqueda);
            get.setHeader("content-type","application/json");
            System.out.println(busqueda);
            try{
                HttpResponse resp=cliente.execute(get);
                String respStr=EntityUtils.toString(resp.getEntity());


                // Drop a UTF-8 byte order mark decoded as single characters
                if(respStr.startsWith("\u00ef\u00bb\u00bf")){
                    respStr=respStr.substring(3);
                }
                JSONObject objeto = new JSONObject(respStr);
                String valor=objeto.getString("estado");
                // As with the status, the "nosotros" array must be present, or the whole parse
                // ends in the catch block.
                JSONArray arreglo=objeto.getJSONArray("nosotros");
                if ("0".equals(valor)){
                    System.out.println("Entro aal if");
                }else{
                    // The array is 2x7, but only resul[0][1] is ever written, from the first
                    // element of "nosotros"; every other slot stays null and any further elements
                    // are ignored.
                    int tam1 = 2;
                    int tam2= 7;
                    resul = new String[tam1][tam2];
                    int tam=1;

                    for (int i=0;i<tam;i++) {
                        resul[i][1] = arreglo.getJSONObject(i).getString("nosotros");
                    }
                    System.out.println(resul[0][1]);

                }
            }catch (Exception ex) {
                Log.e("ServicioRest", "Error!", ex);
            }


            // Zero rows are returned on estado "0" or on a failure before the allocation, and
            // onPostExecute treats that as nothing to show.
            return resul;
        }
        @Override
        protected void onPostExecute(String[][] result){
            // The result is empty when the request or parsing failed
            if (result.length > 0) {
                txtNosotros.setText(result[0][1]);
            }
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
