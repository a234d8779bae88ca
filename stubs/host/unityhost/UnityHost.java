/*
 * The start: a stand-in for the Unity engine that hosts the game. Robolectric launches the manifest's launcher
 * activity (RMChannel), the stand-in server answers behind the proxy settings, and a script plays Unity's part
 * (public methods of the activity by name, with arguments, as AndroidJavaObject.Call does) and the device's
 * (type, tap, back, wait). After each step it prints what UnitySendMessage received, the activity on top with
 * its visible texts, and writes a PNG of the screen under target/unity-steps/. What Robolectric's device lacks,
 * the host supplies: it starts an ActivityGroup's tab activities in the tab content (TabHost), shows web pages
 * through HostWebView, has a mounted SD card, and prints each SMS the app sends.
 *
 *   mvn -B -o test -Dtest=UnityHost -Dunity.steps="setCallbackModule GameRoot; doLogin"
 *   mvn -B -o test -Dtest=UnityHost -Dunity.script=steps.txt
 *   -Dunity.meta.<name>=<value> sets that application meta-data before the launch (e.g. Beldelin.proxyStub)
 *
 * Steps are separated by ';' or new lines, arguments by blanks ("double quotes" keep blanks):
 *   <method> [args...]    calls the game activity's public method (String, int, float, double, long, boolean args)
 *   type <id name|hint> <text> sets the text of the field with that id, else the one showing that hint;
 *                         the text @sms:<phone> types the last code the stand-in server sent to that phone
 *   tap <id name|text|class> clicks the view with that id, else the one that shows that text (or a web page's link
 *                         with that text), else a view of that class (simple name); topmost window first
 *   back                  the back key on the topmost window that can take focus
 *   location <lat> <lon>  the device gets a GPS fix there
 *   wait <ms>             lets the app and the servers work for that long
 */
package unityhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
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
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostWebView.class, UnityHost.HostSms.class})
public class UnityHost {

    /** The device's SMS: a text is divided into parts of 70 characters (UCS-2), which needs no telephony service. */
    @Implements(SmsManager.class)
    public static class HostSms extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            // Every part here holds up to 70 characters whatever the text, so a 150-character text
            // gives parts of 70, 70 and 10. A device's divideMessage allows up to 160 characters
            // in a single GSM 7-bit message, and fewer per part (153 GSM, 67 UCS-2) once the text
            // needs several parts.
            for (int i = 0; i < text.length(); i += 70) {
                parts.add(text.substring(i, Math.min(text.length(), i + 70)));
            }
            return parts;
        }
    }

    /** A running activity, the intent it was started with, whether it is stopped under another, and its tabs. */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;
        /** An ActivityGroup's tab activities by tab tag, and the tag of the one shown. */
        final Map<String, ActivityController<? extends Activity>> tabs = new LinkedHashMap<>();
        String tab;

        Running(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }

        ActivityController<? extends Activity> child() {
            return tab == null ? null : tabs.get(tab);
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has an SD card
        shots.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsSmsCapable(true);
        for (String name : System.getProperties().stringPropertyNames()) { // -Dunity.meta.<name>: application meta-data
            if (name.startsWith("unity.meta.")) {
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                        .metaData.putString(name.substring("unity.meta.".length()), System.getProperty(name));
            }
        }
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
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View top = windows.get(i);
                int flags = ((WindowManager.LayoutParams) top.getLayoutParams()).flags;
                if ((flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                }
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
            // The text is set at once with setText, with no key events and no input method. On a
            // device typing goes key by key, so an OnKeyListener on the field sees nothing here.
            String text = words.size() > 2 ? words.get(2) : "";
            if (text.startsWith("@sms:")) { // the player reads the code the stand-in server sent to that phone
                text = StandInServer.start().cw.codes.get(text.substring("@sms:".length()));
                if (text == null) {
                    throw new AssertionError("step '" + step + "': no code was sent to that phone");
                }
            }
            ((TextView) view).setText(text);
        } else if (command.equals("tap") && words.size() == 2) {
            View view = find(words.get(1), true);
            if (view == null) {
                throw new AssertionError("step '" + step + "': nothing to tap named or showing " + words.get(1));
            }
            if (!(view instanceof WebView) || !((HostWebView) Shadow.extract(view)).tap(words.get(1))) {
                click(view);
            }
        } else {
            call(command, words.subList(1, words.size()));
        }
        settle(300);
    }

    /** Unity's AndroidJavaObject.Call: the game activity's public method by name and argument count. */
    private void call(String name, List<String> args) throws Exception {
        // The first public method with that name and argument count is taken, and getMethods
        // returns methods in no set order, so among overloads of equal count the choice is left to
        // chance. Unity's AndroidJavaObject.Call instead picks the overload by the signature it
        // builds from the C# argument types.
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

    static Object convert(Class<?> type, String value) {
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
                // An intent that resolves outside the app is only printed and never started, so
                // the game's activity stays on top and resumed, where a device would open the
                // other app over it.
                System.out.println("  intent to outside the app: " + started.intent);
                continue;
            }
            launch(started.intent, started.requestCode);
        }
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Only the last text the app sent is printed at each check, as this shadow keeps just one,
        // so texts sent within the same 25 ms tick show as one, though a device sends each of
        // them.
        if (sms.getLastSentTextMessageParams() != null) {
            System.out.println("  sms to " + sms.getLastSentTextMessageParams().getDestinationAddress() + ": "
                    + sms.getLastSentTextMessageParams().getText());
            sms.clearLastSentTextMessageParams();
        }
        for (Running running : stack) { // a tab activity's finish() goes to its group, as on a device
            if (running.child() != null && running.child().get().isFinishing() && !running.activity().isFinishing()) {
                running.activity().finishFromChild(running.child().get());
            }
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            Running below = stack.get(i);
            if (below.activity().isFinishing()) {
                stack.remove(i);
                if (!below.stopped) {
                    life(below, ActivityController::stop);
                }
                close(below);
            }
        }
        while (!stack.isEmpty() && top().activity().isFinishing()) {
            Running done = stack.remove(stack.size() - 1);
            life(done, ActivityController::pause);
            life(done, ActivityController::stop);
            close(done);
            if (stack.isEmpty()) {
                return;
            }
            Running under = top();
            if (under.stopped) {
                life(under, ActivityController::restart);
                under.stopped = false;
            }
            if (done.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(done.activity());
                shadowOf(under.child() != null ? under.child().get() : under.activity())
                        .receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            life(under, ActivityController::resume);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!stack.isEmpty()) {
            tabs(top());
        }
    }

    /** A lifecycle step of the activity and then, as an ActivityGroup passes it on, of its tab activity shown. */
    private static void life(Running running, Consumer<ActivityController<? extends Activity>> step) {
        step.accept(running.controller);
        if (running.child() != null) {
            step.accept(running.child());
        }
    }

    /** Destroys a stopped activity and its tab activities, and removes the windows it leaves, as the system would. */
    private static void close(Running done) {
        done.controller.destroy();
        for (ActivityController<? extends Activity> tab : done.tabs.values()) {
            (tab == done.child() ? tab : tab.stop()).destroy();
        }
        WindowManagerGlobal.getInstance().closeAll(done.activity().getActivityToken(), null, null);
        System.out.println("  finished: " + done.activity().getClass().getName());
    }

    /**
     * An ActivityGroup's TabHost shows its current tab's activity in the tab content, as TabHost and
     * LocalActivityManager do on a device: the tab left is paused, the tab entered resumes, or (new, or its intent
     * has FLAG_ACTIVITY_CLEAR_TOP) is started anew as a child of the group.
     */
    private static void tabs(Running group) {
        TabHost host = group.activity() instanceof ActivityGroup
                ? (TabHost) first(group.activity().getWindow().getDecorView(), view -> view instanceof TabHost) : null;
        TabHost.TabSpec spec = host == null ? null : shadowOf(host).getCurrentTabSpec();
        Intent intent = spec == null ? null : shadowOf(spec).getContentAsIntent();
        if (intent == null || spec.getTag().equals(group.tab)) {
            return;
        }
        if (group.child() != null) {
            group.child().pause();
            group.child().get().getWindow().getDecorView().setVisibility(View.GONE);
        }
        ActivityController<? extends Activity> child = group.tabs.get(spec.getTag());
        if (child != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            child.resume();
        } else {
            if (child != null) {
                child.stop().destroy();
                host.getTabContentView().removeView(child.get().getWindow().getDecorView());
            }
            child = build(intent);
            Activity activity = child.get();
            shadowOf(activity).setParent(group.activity());
            ReflectionHelpers.setField(Activity.class, activity, "mParent", group.activity());
            activity.getWindow().setContainer(group.activity().getWindow());
            child.create().start().postCreate(null).resume();
            host.getTabContentView().addView(activity.getWindow().getDecorView(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.tabs.put(spec.getTag(), child);
        }
        child.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        group.tab = spec.getTag();
        shadowOf((ActivityGroup) group.activity()).setCurrentActivity(child.get());
    }

    private void launch(Intent intent, int requestCode) {
        Running below = stack.isEmpty() ? null : top();
        if (below != null) {
            life(below, ActivityController::pause);
        }
        // Every started activity is pushed as a new instance on this one stack. Launch modes and
        // intent flags such as FLAG_ACTIVITY_CLEAR_TOP, FLAG_ACTIVITY_SINGLE_TOP or
        // FLAG_ACTIVITY_NEW_TASK, which a device applies, are not looked at here (tabs() alone
        // reads FLAG_ACTIVITY_CLEAR_TOP).
        ActivityController<? extends Activity> controller = build(intent);
        Running running = new Running(controller, controller.get().getIntent(), requestCode);
        controller.setup();
        stack.add(running);
        if (below != null && !translucent(running.activity())) {
            life(below, ActivityController::stop);
            below.stopped = true;
        }
    }

    /** The activity the intent names (for an activity-alias, its target activity), built but not yet created. */
    private static ActivityController<? extends Activity> build(Intent intent) {
        ActivityInfo info = resolve(intent);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, new Intent(intent).setClassName(info.packageName, info.name));
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the manifest names a class that is not built: " + name);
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

    /**
     * The view with that id name (app, then android), else one that shows that text or hint (or a web page with
     * such a link), else one of that class (simple name); topmost window first.
     */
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
                found = first(windows.get(i), view -> shows(view, name));
            }
            if (found == null && byText) {
                found = first(windows.get(i), view -> view.getClass().getSimpleName().equals(name));
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Whether the view shows that text or hint, or is a web page with a link of that text. */
    private static boolean shows(View view, String text) {
        return view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getHint() != null && text.contentEquals(((TextView) view).getHint()))
                || view instanceof WebView && ((HostWebView) Shadow.extract(view)).links.containsKey(text);
    }

    /** The first visible view in the tree that passes the test, the view itself first. */
    private static View first(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), test);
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
                // A tap here calls performClick directly, with no touch events, so
                // OnTouchListeners, pressed states and gesture detectors that a finger would drive
                // on a device never run.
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
        System.out.println("  top: " + top().activity().getClass().getName()
                + (top().child() != null ? " (tab " + top().child().get().getClass().getName() + ")" : ""));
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
        } else if (view instanceof WebView && ((HostWebView) Shadow.extract(view)).shown() != null) {
            out.add(((HostWebView) Shadow.extract(view)).shown());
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
