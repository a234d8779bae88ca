/*
 * The start: a stand-in for the Unity engine that hosts the game. Robolectric launches the manifest's launcher
 * activity (RMChannel), the stand-in server answers behind the proxy settings, and a script plays Unity's part
 * (public methods of the activity by name, with arguments, as AndroidJavaObject.Call does) and the device's
 * (type, tap, back, wait). After each step it prints what UnitySendMessage received, the activity on top with
 * its visible texts, and writes a PNG of the screen under target/unity-steps/.
 *
 *   mvn -B -o test -Dtest=UnityHost -Dunity.steps="setCallbackModule GameRoot; doLogin"
 *   mvn -B -o test -Dtest=UnityHost -Dunity.script=steps.txt
 *
 * Steps are separated by ';' or new lines, arguments by blanks ("double quotes" keep blanks):
 *   <method> [args...]    calls the game activity's public method (String, int, float, double, long, boolean args)
 *   type <id name|hint> <text> sets the text of the field with that id, else the one showing that hint
 *   tap <id name|text>    clicks the view with that id, else the one that shows that text
 *   back                  the back key on the window on top
 *   location <lat> <lon>  the device gets a GPS fix there
 *   wait <ms>             lets the app and the servers work for that long
 */
package unityhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHost {

    /** A running activity, the intent it was started with, and whether it is stopped under another. */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Running(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Running> stack = new ArrayList<>();
    private Activity game;
    private int messagesShown;
    private int toastsShown;
    private final File shots = new File("target/unity-steps");

    @Test
    public void run() throws Exception {
        StandInServer.start();
        shots.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        launch(launch, -1);
        game = stack.get(0).activity();
        System.out.println("== step 0: launch " + launch.getComponent().getClassName());
        report(0, "launch");

        List<String> steps = new ArrayList<>();
        String script = System.getProperty("unity.script");
        String text = script != null && !script.isEmpty()
                ? new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8)
                : System.getProperty("unity.steps", "");
        for (String step : text.split("[;\n]")) {
            if (!step.trim().isEmpty() && !step.trim().startsWith("#")) {
                steps.add(step.trim());
            }
        }
        for (int i = 0; i < steps.size(); i++) {
            System.out.println("== step " + (i + 1) + ": " + steps.get(i));
            play(steps.get(i));
            report(i + 1, steps.get(i));
        }
    }

    private void play(String step) throws Exception {
        List<String> words = words(step);
        String command = words.get(0);
        if (command.equals("wait") && words.size() == 2) {
            settle(Long.parseLong(words.get(1)));
            return;
        }
        if (command.equals("back") && words.size() == 1) {
            View top = windows().isEmpty() ? null : windows().get(windows().size() - 1);
            if (top != null) {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (command.equals("location") && words.size() == 3) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(words.get(1)));
            fix.setLongitude(Double.parseDouble(words.get(2)));
            fix.setTime(System.currentTimeMillis());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        } else if (command.equals("type") && words.size() >= 2) {
            View view = find(words.get(1), true);
            if (!(view instanceof TextView)) {
                throw new AssertionError("step '" + step + "': no text field " + words.get(1));
            }
            ((TextView) view).setText(words.size() > 2 ? words.get(2) : "");
        } else if (command.equals("tap") && words.size() == 2) {
            View view = find(words.get(1), true);
            if (view == null) {
                throw new AssertionError("step '" + step + "': nothing to tap named or showing " + words.get(1));
            }
            click(view);
        } else {
            call(command, words.subList(1, words.size()));
        }
        settle(300);
    }

    /** Unity's AndroidJavaObject.Call: the game activity's public method by name and argument count. */
    private void call(String name, List<String> args) throws Exception {
        for (Method method : game.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(types[i], args.get(i));
            }
            try {
                Object result = method.invoke(game, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("  returned: " + result);
                }
            } catch (InvocationTargetException e) {
                throw new AssertionError("step '" + name + "' threw", e.getCause());
            }
            return;
        }
        throw new AssertionError("no step and no public method " + name + " with " + args.size() + " arguments");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value.equals("null") ? null : value;
    }

    private static List<String> words(String step) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : step.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (word == null) {
                    word = new StringBuilder();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                if (word == null) {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    /** Runs the main looper while background work (HTTP to the stand-in server) goes on, then follows the activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Launches the activities the app started and closes the ones that finished, as the system would. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            ActivityInfo info = resolve(started.intent);
            if (info == null) {
                System.out.println("  intent to outside the app: " + started.intent);
                continue;
            }
            launch(started.intent, started.requestCode);
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            Running below = stack.get(i);
            if (below.activity().isFinishing()) {
                stack.remove(i);
                (below.stopped ? below.controller : below.controller.stop()).destroy();
                System.out.println("  finished: " + below.activity().getClass().getName());
            }
        }
        while (!stack.isEmpty() && top().activity().isFinishing()) {
            Running done = stack.remove(stack.size() - 1);
            done.controller.pause().stop().destroy();
            System.out.println("  finished: " + done.activity().getClass().getName());
            if (stack.isEmpty()) {
                return;
            }
            Running under = top();
            if (under.stopped) {
                under.controller.restart();
                under.stopped = false;
            }
            if (done.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(done.activity());
                shadowOf(under.activity()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            under.controller.resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void launch(Intent intent, int requestCode) {
        ActivityInfo info = resolve(intent);
        try {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Running below = stack.isEmpty() ? null : top();
            if (below != null) {
                below.controller.pause();
            }
            Intent explicit = new Intent(intent).setClassName(info.packageName, info.name);
            Running running = new Running(Robolectric.buildActivity(type, explicit).setup(), explicit, requestCode);
            stack.add(running);
            if (below != null && !translucent(running.activity())) {
                below.controller.stop();
                below.stopped = true;
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the manifest names a class that is not built: " + info.name);
        }
    }

    private static ActivityInfo resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Intent target = new Intent(intent);
        if (target.getComponent() == null && target.getPackage() == null) {
            target.setPackage(app.getPackageName());
        }
        android.content.pm.ResolveInfo found = app.getPackageManager().resolveActivity(target, PackageManager.MATCH_DEFAULT_ONLY);
        return found == null || !app.getPackageName().equals(found.activityInfo.packageName) ? null : found.activityInfo;
    }

    private static boolean translucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean result = a.getBoolean(0, false);
        a.recycle();
        return result;
    }

    private Running top() {
        return stack.get(stack.size() - 1);
    }

    /** The windows on screen, bottom first: the top activity and what was shown above it (dialogs, pop-ups). */
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        if (stack.isEmpty()) {
            return result;
        }
        View base = top().activity().getWindow().getDecorView();
        boolean above = false;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            above |= view == base;
            if (above && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
                result.add(view);
            }
        }
        return result;
    }

    /** The view with that id name (app, then android), else one that shows that text or hint; topmost window first. */
    private View find(String name, boolean byText) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = id != 0 ? windows.get(i).findViewById(id) : null;
            if (found == null && byText) {
                found = findText(windows.get(i), name);
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getHint() != null && text.contentEquals(((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap: the view, else its nearest clickable parent, else the list item it sits in. */
    private static void click(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); ; parent = parent.getParent()) {
            if (child.isClickable() || child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) {
                view.performClick();
                return;
            }
            child = (View) parent;
        }
    }

    private void report(int index, String step) throws Exception {
        List<String[]> messages = new ArrayList<>(UnityPlayer.messages);
        for (; messagesShown < messages.size(); messagesShown++) {
            String[] m = messages.get(messagesShown);
            System.out.println("  unity: " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("  no activity: the game has finished");
            return;
        }
        System.out.println("  top: " + top().activity().getClass().getName());
        List<View> windows = windows();
        for (View window : windows) {
            List<String> texts = new ArrayList<>();
            texts(window, texts);
            System.out.println("  " + (window == windows.get(0) ? "screen" : "window") + ": " + texts);
        }
        File png = new File(shots, String.format("%02d-%s.png", index, step.split("\\s")[0]));
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(windows).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + png.getPath());
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                out.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** The screen: the top activity's window, then each window above it where its layout params place it. */
    private static Bitmap draw(List<View> windows) {
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        base.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            Rect place = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, window.getWidth(),
                    window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
