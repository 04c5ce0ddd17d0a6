package com.belravel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start on this machine, run by scripts/start.sh (not a test): Robolectric is the app's
 * host, the application is the manifest's, and each screen that opens is printed as it shows.
 * Arguments: none for the launcher; a link (yc://...) that a host screen resolves as the app does;
 * or an activity's class name with key=value string extras. Then, in their order, type=HINT=VALUE
 * fills the field of that hint and tap=TEXT taps the view showing TEXT (a list row as an item click)
 * on the top screen. Screens that a screen starts are opened and printed in turn; when the top screen
 * closes, its result goes to the one below it if it was started for one, and that one is printed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStart {
    /**
     * Each settle runs the main looper this long, so background loads can finish before a screen
     * prints. Every open and tap costs at least this.
     */
    private static final long SETTLE_MILLIS = 2500;
    /**
     * No screen is opened beyond six, so screens that keep starting others cannot recurse forever.
     */
    private static final int MAX_SCREENS = 6;

    /** The open screens, the top one first. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** The intent that started a screen for a result, by screen. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    public static void main(String[] args) {
        // The run happens in Robolectric's sandbox, which sees system properties but not statics.
        System.setProperty("app.start.args", String.join("\n", args));
        // Runs the single @Test method under the runner named by @RunWith.
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when the run passed, so the script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The arguments came joined by newlines, so an argument holding a newline arrives split in
        // two.
        String joined = System.getProperty("app.start.args", "");
        // An empty property means no arguments; split would give one empty argument.
        List<String> args = new ArrayList<>(joined.isEmpty() ? List.of() : Arrays.asList(joined.split("\n")));
        List<String> actions = new ArrayList<>();
        // Moves tap= and type= arguments, in order, into actions: add returns true, so removeIf
        // drops them from args. What stays is the target and its extras.
        args.removeIf(arg -> (arg.startsWith("tap=") || arg.startsWith("type=")) && actions.add(arg));
        // The host plays no sound: its media player reports every source as a minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Android creates the manifest's content providers as the app starts; Robolectric leaves it to its host.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }

        Intent intent;
        if (args.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A host screen, as a link or a notification opens the app: the app's start runs with it.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Settled first, so the work the host's start posts to the main looper has run before
            // the link resolves.
            settle();
            String target = args.get(0);
            // Any argument holding "://" is a link; anything else is an activity class name.
            if (target.contains("://")) {
                // DO_NOT_LAUNCH only returns the intent; open below starts it.
                intent = YCUrlResolver.get().resolveUrl(new YCUrl(target), host, URLResolver.LaunchType.DO_NOT_LAUNCH);
                if (intent == null) {
                    System.out.println("no screen for " + target);
                    // The run ends without actions and still counts as passed.
                    return;
                }
            } else {
                intent = new Intent().setClassName(app, target);
                for (String extra : args.subList(1, args.size())) {
                    // Split at the first '=': "a=b=c" gives key a, value "b=c". Each extra needs
                    // an '='.
                    int equals = extra.indexOf('=');
                    intent.putExtra(extra.substring(0, equals), extra.substring(equals + 1));
                }
            }
        }
        open(intent, null);
        for (String action : actions) {
            // The current top screen, which an earlier tap may have changed.
            Activity screen = screens.peek();
            // "tap=OK" prints as "tap: OK".
            System.out.println(action.replaceFirst("=", ": "));
            // A showing dialog is over the screen and takes the action.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : screen.getWindow()).getDecorView();
            if (action.startsWith("type=")) {
                // Split at the first '=' only, so type=Email=a=b types "a=b" into the Email field.
                String[] field = action.substring(5).split("=", 2);
                type(root, field[0], field[1]);
                // Typing starts nothing, so it is neither settled nor printed; the next tap shows
                // its effect.
                continue;
            }
            tap(root, action.substring(4));
            settle();
            // The tapped screen prints even if the tap finished it; the screens it started follow.
            print(screen);
            followStarted();
        }
    }

    /** Opens the screen of the intent (the request when it was started for a result), then the screens that it starts. */
    private void open(Intent intent, Intent request) throws Exception {
        Class<?> screenClass = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<Activity>) screenClass, intent).setup().get();
        settle();
        print(screen);
        // Pushed after printing and before following, so followStarted sees it as the top screen.
        screens.push(screen);
        if (request != null) {
            // Kept so that its result goes to the screen below when it closes.
            requests.put(screen, request);
        }
        followStarted();
    }

    /** Opens the screens that the top screen starts; when the top screen closes, the one below it shows again. */
    private void followStarted() throws Exception {
        // Peeked, not taken, so it can be matched below against the started intent.
        ShadowActivity.IntentForResult forResult = shadowOf(screens.peek()).peekNextStartedActivityForResult();
        Intent next = shadowOf(screens.peek()).getNextStartedActivity();
        if (next == null) {
            // A start through the application context is recorded on the application, not on the
            // screen.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent without a component names no class to build, so it is only printed.
        if (next != null && next.getComponent() == null) {
            System.out.println("started outside the app: " + next);
        } else if (next != null && screens.size() < MAX_SCREENS) {
            System.out.println("started: " + next.getComponent().getClassName());
            // For a result only when the record is this very intent object with a request code of
            // 0 or more; a plain startActivity passes -1.
            open(next, forResult != null && forResult.intent == next && forResult.requestCode >= 0 ? next : null);
            // The new screen's own follow-up handles what comes after it.
            return;
        }
        // The first screen is never popped, so there is always a top screen to act on.
        if (screens.size() > 1 && screens.peek().isFinishing()) {
            Activity closed = screens.pop();
            Intent request = requests.remove(closed);
            if (request != null) {
                // Delivers the closed screen's result code and data as onActivityResult gets them.
                shadowOf(screens.peek()).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                settle();
            }
            System.out.println("back to:");
            print(screens.peek());
            // The screen shown again may start or finish others in turn.
            followStarted();
        }
    }

    /** Lets background loads end and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        // Idles repeatedly with short sleeps, so work posted from background threads during the
        // wait also runs.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs what arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : "")
                + ": \"" + screen.getTitle() + "\"");
        printViews(screen.getWindow().getDecorView(), "  ");
        // Only the latest dialog is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /** The texts of the visible views, a list's rows and a group's children indented under it. */
    private static void printViews(View view, String indent) {
        // isShown is false for a view under a hidden parent too, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        String shown = null;
        if (view instanceof EditText) {
            // Fields print their hint and text, even when empty.
            shown = "[field " + ((EditText) view).getHint() + "] " + ((EditText) view).getText();
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text prints in brackets, marking the targets that tap= prefers.
            shown = (view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            shown = "(" + view.getContentDescription() + ")";
        }
        if (shown != null) {
            // Multi-line text prints on one line, its lines separated by " / ".
            System.out.println(indent + shown.replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            // The children of AdapterViews and of classes named RecyclerView get "- " added to
            // their indent.
            boolean list = view instanceof AdapterView || view.getClass().getSimpleName().equals("RecyclerView");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), list ? indent + "- " : indent);
            }
        }
    }

    /** Types the value into the visible field whose hint is the given one (case ignored), else the first whose hint holds it. */
    private static void type(View root, String hint, String value) {
        List<EditText> fields = new ArrayList<>();
        collectFields(root, fields);
        // An exact hint wins over a partial one: hint "email" picks a field hinted "Email" before
        // one hinted "Email address".
        EditText field = fields.stream().filter(f -> hint.equalsIgnoreCase(String.valueOf(f.getHint()))).findFirst()
                .orElseGet(() -> fields.stream().filter(f -> String.valueOf(f.getHint()).toLowerCase().contains(hint.toLowerCase()))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no field on the screen has the hint " + hint)));
        // setText runs the field's text watchers, as typing would.
        field.setText(value);
    }

    private static void collectFields(View view, List<EditText> fields) {
        // Hidden fields are never matched.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /**
     * Taps the visible clickable view whose text is the given one (case ignored), else the first visible view that shows
     * the text (or is described by it), or the row of a list that holds it.
     */
    private static void tap(View root, String text) {
        List<View> found = new ArrayList<>();
        // Finds views whose text or content description contains the text, case ignored.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !view.isShown());
        if (found.isEmpty()) {
            throw new IllegalArgumentException("nothing on the screen shows " + text);
        }
        // tap=OK also matches "Book", so a clickable TextView reading exactly "OK" is taken first,
        // else the first match in tree order.
        View view = found.stream().filter(v -> v.isClickable() && v instanceof TextView
                && ((TextView) v).getText().toString().equalsIgnoreCase(text)).findFirst().orElse(found.get(0));
        // Climbs to the nearest clickable ancestor, stopping at a list row so it can be clicked as
        // an item.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // A row that is not clickable gets an item click, which reaches the list's
        // OnItemClickListener; performClick on the row would not.
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The adapter position of the row, not its child index.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }
}
