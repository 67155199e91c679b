/*
 * Detail screen for a single exhibition that only inflates its layout. inicio and regresar start
 * MainActivity or exposiciones without finishing this activity, so it stays on the back stack
 * beneath the screen they open.
 */
package ralnelio.uaeh.fini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class exposicion_especifica extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton btnregresar,btninicio;
        setContentView(R.layout.activity_exposicion_especifica);
        btnregresar=findViewById(R.id.imageButtonBack);
        btninicio=findViewById(R.id.imageButtonInicio);
    }

    public void inicio(View view)
    {
        Intent inicio=new Intent(this,MainActivity.class);
        startActivity(inicio);
    }

    public void regresar(View view)
    {
        Intent regresar=new Intent(this,exposiciones.class);
        startActivity(regresar);
    }

}
