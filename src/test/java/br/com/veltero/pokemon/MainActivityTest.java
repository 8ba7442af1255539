package br.com.veltero.pokemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PIKACHU = "{\"nome\":\"Pikachu\",\"numero\":\"58/102\",\"variante\":\"Normal\",\"qtd\":1}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("fichario", Context.MODE_PRIVATE);

    private MainActivity start(String cards, String... prices) {
        prefs.edit().putString("cartas", "[" + cards + "]").putString("precos", "[" + String.join(",", prices) + "]").commit();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static String price(String variant, double value) {
        return "{\"nome\":\"Pikachu\",\"variante\":\"" + variant + "\",\"valor\":" + value + "}";
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static <T extends View> List<T> all(Activity activity, Class<T> type) {
        return all(activity.findViewById(android.R.id.content), type);
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(activity, TextView.class)) texts.add(view.getText().toString());
        return texts;
    }

    /** The view showing that text or hint. */
    private static TextView find(Activity activity, String text) {
        for (TextView view : all(activity, TextView.class)) {
            if (text.equals(view.getText().toString()) || text.equals(String.valueOf(view.getHint()))) return view;
        }
        throw new AssertionError(text + " not in " + texts(activity));
    }

    private static void click(Activity activity, String text) {
        find(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where background work posts its results, until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeListsCardsWithLatestPrice() {
        assertTrue(texts(start("")).contains("Fichário vazio"));
        Activity activity = start(PIKACHU.replace("Normal", "Holo").replace(":1", ":2") + "," + PIKACHU.replace("Pikachu", "Raichu"),
                price("Holo", 10), price("Normal", 30), price("Holo", 12.5));
        assertEquals(List.of("Pikachu 58/102 · Holo · x2 · R$ 12,50", "Raichu 58/102 · Normal · x1"), texts(activity).subList(5, 7));
    }

    private void fireReminder(NotificationManager notifications) {
        notifications.cancelAll();
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reminderPostsNextMessageAndSchedulesUnlessTurnedOff() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity activity = start("");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int counter = 0; counter < 2; counter++) {
            assertEquals(System.currentTimeMillis() + (2 + counter) * 86_400_000L,
                    shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs(), 60_000);
            fireReminder(notifications);
            assertEquals(MainActivity.reminderMessage(counter),
                    notifications.getActiveNotifications()[0].getNotification().extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(!MainActivity.reminderMessage(0).equals(MainActivity.reminderMessage(1)));
        click(activity, "Lembretes");
        fireReminder(notifications);
        assertEquals(0, notifications.getActiveNotifications().length);
        assertEquals(2, prefs.getInt("reminderCounter", 0));
    }

    @Test
    public void priceFormStoresValidPriceAndShowsLatest() {
        MainActivity activity = start(PIKACHU);
        click(activity, "Registrar preço");
        for (String[] typed : new String[][]{{"", "12,50", "Informe o nome da carta"}, {"Pikachu", "doze", "Informe um valor maior que zero"}}) {
            find(activity, "Carta").setText(typed[0]);
            find(activity, "Valor (12,50)").setText(typed[1]);
            click(activity, "Salvar");
            assertTrue(texts(activity).contains(typed[2]));
        }
        assertEquals("[]", prefs.getString("precos", null));
        find(activity, "Valor (12,50)").setText("12,50");
        click(activity, "Salvar");
        assertTrue(texts(activity).contains("Pikachu 58/102 · Normal · x1 · R$ 12,50"));
        click(activity, "Registrar preço");
        find(activity, "Carta").setText("Pikachu");
        click(activity, "Último preço");
        assertTrue(texts(activity).contains("Último: R$ 12,50"));
    }

    @Test
    public void detailShowsPricesByVariantAndSavesWholeQuantity() throws Exception {
        MainActivity activity = start(PIKACHU, price("Holo", 10), price("Holo", 14), price("Normal", 5));
        click(activity, "Pikachu 58/102 · Normal · x1 · R$ 5,00");
        waitFor(() -> texts(activity).contains("Normal: R$ 5,00 (1 registro)\nHolo: R$ 14,00 (2 registros)"));
        for (String wrong : new String[]{"0", ""}) {
            find(activity, "Quantidade").setText(wrong);
            click(activity, "Salvar");
            assertNotNull(find(activity, "Quantidade").getError());
        }
        find(activity, "Quantidade").setText("3");
        all(activity, Spinner.class).get(0).setSelection(1);
        click(activity, "Salvar");
        click(activity, "Pikachu 58/102 · Holo · x3 · R$ 14,00");
        all(activity, Spinner.class).get(0).setSelection(2);
        click(activity, "Registrar preço");
        assertEquals(List.of("Registrar preço", "Pikachu", "Reverse Holo"), texts(activity).subList(0, 3));
        activity.onBackPressed();
        assertEquals("Escanear cartas", texts(activity).get(0));
    }

    /** Picks a PNG with those lines as the photo to scan. */
    private static void scan(MainActivity activity, String... lines) throws Exception {
        Bitmap photo = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(48);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 90 + 90 * i, paint);
        File png = File.createTempFile("carta", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity, "Escanear cartas");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void scannedPhotoBecomesCardAndBlankOneReadsNothing() throws Exception {
        MainActivity activity = start("");
        scan(activity, "Pikachu", "HP 60", "58/102");
        waitFor(() -> texts(activity).contains("HP 60"));
        click(activity, "Adicionar");
        assertTrue(texts(activity).contains("Pikachu 58/102 · Normal · x1"));
        scan(activity);
        waitFor(() -> "Nenhuma carta lida".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readingTakesFirstNameThatIsNotHpAndFillsOnlyWhatIsMissing() {
        MainActivity.ScanReading reading = new MainActivity.ScanReading();
        reading.read("HP 60\nPikachu");
        reading.read("Raichu 58/102 90 HP");
        assertEquals(List.of("Pikachu", "58/102", "HP 60"), List.of(reading.name, reading.number, reading.hp));
    }

    private static void search(Activity activity, String code) {
        find(activity, "Código do amigo").setText(code);
        click(activity, "Buscar");
    }

    @Test
    public void friendSearchShowsFiguresOrNotFoundAndDropsOlderResults() throws Exception {
        File folder = Files.createTempDirectory("servidor").toFile();
        new File(folder, "amigos").mkdir();
        Files.writeString(new File(folder, "amigos/ABC123.json").toPath(), "{\"nome\":\"Ana\",\"cartas\":["
                + "{\"nome\":\"Charizard\",\"qtd\":1,\"preco\":45},{\"qtd\":4,\"preco\":3.75}]}");
        prefs.edit().putString("servidor", "file:" + folder).commit();
        MainActivity activity = start("");
        click(activity, "Buscar amigo");
        search(activity, "ABC123");
        waitFor(() -> texts(activity).containsAll(List.of("Ana (ABC123)", "5 cartas · R$ 60,00", "Destaque: Charizard R$ 45,00")));
        search(activity, "XYZ");
        waitFor(() -> texts(activity).contains("Amigo XYZ não encontrado"));
        search(activity, "ABC123");
        search(activity, "");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("", "Buscar", "Informe o código"), texts(activity));
    }

    /** A drag that reaches its end after that many ms, then lifts. */
    private static void drag(View stack, float from, float to, float ms) {
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, (long) ms, MotionEvent.ACTION_MOVE, to, 100, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, (long) ms + 10, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void stackSwipesWithinTheBinderAndTapOpensTopCard() {
        MainActivity activity = start(PIKACHU + "," + PIKACHU.replace("Pikachu", "Raichu"));
        click(activity, "Pilha 3D");
        List<MainActivity.Card3dView> cards = all(activity, MainActivity.Card3dView.class);
        MainActivity.Card3dView top = cards.get(cards.size() - 1);
        List<String> shown = new ArrayList<>();
        for (float[] move : new float[][]{{100, 250, 1000}, {250, 30, 1000}, {250, 30, 1000}, {160, 200, 1000}, {160, 200, 50}}) {
            drag((View) top.getParent(), move[0], move[1], move[2]);
            shown.add(top.name);
        }
        assertEquals(List.of("Pikachu", "Raichu", "Raichu", "Raichu", "Pikachu"), shown);
        drag((View) top.getParent(), 200, 200, 100);
        assertTrue(texts(activity).contains("Pikachu 58/102"));
    }
}
