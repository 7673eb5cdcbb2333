// The app's start on this machine: the stand-in backend, then the launcher activity in Robolectric.
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.akhvpnclient.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * <p>
 * Not a test (its name matches none of surefire's patterns): it launches the app as Android would
 * and prints what the Connect screen shows. Its static methods are the steps tests reuse.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend.start();
        System.out.println(describe(launchToConnect()));
    }

    /** Starts the launcher activity (the splash), waits for the activity it opens and starts that. */
    public static Activity launchToConnect() throws Exception {
        return startNext(launch());
    }

    /** Waits for the activity that the given one starts and starts it. */
    public static Activity startNext(Activity activity) throws Exception {
        Intent next = waitForNextActivity(activity, 10_000);
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    /** Starts the activity that the manifest names for ACTION_MAIN + CATEGORY_LAUNCHER. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest has no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        main.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(activityClass(main), main).setup().get();
    }

    /** Idles the main looper until the activity starts another one; fails after timeoutMs. */
    public static Intent waitForNextActivity(Activity activity, long timeoutMs) throws InterruptedException {
        Intent[] next = new Intent[1];
        if (!idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs)) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no activity within " + timeoutMs + " ms");
        }
        return next[0];
    }

    /**
     * Runs the main looper 10 ms of its clock at a time, with 10 ms real sleeps so that OkHttp's
     * threads can answer, until done is true (returns true) or timeoutMs real time passed (false).
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** The chosen server, the server list (VIP rows marked) and the status texts. */
    @SuppressWarnings("unchecked")
    public static String describe(Activity connect) {
        StringBuilder out = new StringBuilder();
        out.append("Screen: ").append(connect.getClass().getSimpleName()).append('\n');
        out.append("Chosen server: ").append(text(connect, R.id.default_server_name)).append('\n');
        RecyclerView list = connect.findViewById(R.id.bottom_server_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        out.append("Servers listed: ").append(adapter.getItemCount()).append('\n');
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.server_item_country_name);
            boolean vip = holder.itemView.findViewById(R.id.server_item_vip_flag).getVisibility() == View.VISIBLE;
            out.append("  ").append(name.getText()).append(vip ? "  [VIP]" : "").append('\n');
        }
        out.append("Status: ").append(text(connect, R.id.vpn_status)).append('\n');
        out.append("Log: ").append(text(connect, R.id.log_tv));
        return out.toString();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
