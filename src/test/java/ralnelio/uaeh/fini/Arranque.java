package ralnelio.uaeh.fini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints the screen it shows. Run it with
 * mvn -q test -Dtest=Arranque
 */
public class Arranque extends PruebaFini {
    @Test
    public void arrancar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> pantalla =
                Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = abrir(pantalla, lanzador);
        GridView menu = actividad.findViewById(R.id.gridViewMenu);
        System.out.println("Pantalla: " + pantalla.getSimpleName() + " (" + actividad.getTitle() + "), "
                + menu.getAdapter().getCount() + " mosaicos en su menú");
    }
}
