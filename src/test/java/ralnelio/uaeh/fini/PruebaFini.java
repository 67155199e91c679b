package ralnelio.uaeh.fini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servicio.ServicioWeb;

/**
 * Runs the screens under Robolectric against the stand-in web service, which starts before the
 * first screen so that MainActivity.SERVIDOR points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaFini {
    private static final AtomicInteger PENDIENTES = new AtomicInteger();
    /** One task at a time, in order, as AsyncTask.execute runs them. */
    private static final ExecutorService SERIE = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void iniciarServicio() throws IOException {
        ServicioWeb.iniciar();
    }

    @Before
    public void contarTareas() {
        ShadowPausedAsyncTask.overrideExecutor(tarea -> {
            PENDIENTES.incrementAndGet();
            SERIE.execute(() -> {
                try {
                    tarea.run();
                } finally {
                    PENDIENTES.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until every task the screens started has delivered its result. */
    static void esperar() throws InterruptedException {
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        for (int vuelta = 0; vuelta < 2000; vuelta++) {
            principal.idle();
            if (PENDIENTES.get() == 0 && principal.isIdle()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("the screen's tasks did not finish");
    }

    static <T extends Activity> T abrir(Class<T> pantalla, Intent intento) throws InterruptedException {
        T actividad = Robolectric.buildActivity(pantalla, intento).setup().get();
        esperar();
        return actividad;
    }

    static <T extends Activity> T abrir(Class<T> pantalla) throws InterruptedException {
        return abrir(pantalla, null);
    }

    /** The extras with which programa and general start programa_especifico. */
    static Intent programaPor(int id, String nombre, String filtro) {
        return new Intent().putExtra("idTipoEvento", id).putExtra("nombreEvento", nombre)
                .putExtra("filtrarPor", filtro);
    }

    /** The text of view id in each row the list shows. */
    static List<String> columna(ListView lista, int id) {
        List<String> textos = new ArrayList<>();
        ListAdapter adaptador = lista.getAdapter();
        for (int i = 0; i < adaptador.getCount(); i++) {
            textos.add(((TextView) adaptador.getView(i, null, lista).findViewById(id)).getText().toString());
        }
        return textos;
    }

    /** The intent of the screen that the activity started last, which must be pantalla. */
    static Intent siguiente(Activity actividad, Class<? extends Activity> pantalla) {
        Intent intento = shadowOf(actividad).getNextStartedActivity();
        assertNotNull("no screen started", intento);
        assertEquals(pantalla.getName(), intento.getComponent().getClassName());
        return intento;
    }
}
