/*
 * Base for the app's Robolectric tests. Before each test it makes AsyncTask run its work on the
 * calling thread, registers ContactsProviderStub under the contacts authority and fills it from
 * stubs/contacts.txt. A test then calls start to grant both permissions and launch MainActivity,
 * and calls idle to let posted main-thread work finish. names reads a list through its adapter and
 * providerNames reads the provider directly, so a test can compare what is shown with what is
 * stored.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import android.Manifest;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.activity.MainActivity;
import com.dorrono.addingemojiphoto.emojidisplay.fragment.HomeFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.ContactsProviderStub;
import host.Launcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the contacts of stubs/contacts.txt, with the loads run in place of a
 * background thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The sample's names as the Contacts tab lists them. */
    protected static final String[] SORTED_NAMES = {"42 Club", "Anna Smith", "Ben Carter", "Ben Carter",
            "Carla 😀", "Dan 🐶 Walker", "Élodie Martin", "Zoe Adams", "Иван Петров", "Мария ❤", "张伟"};

    /**
     * Kept so a test can add phone rows after start and then trigger a reload.
     */
    protected ContactsProviderStub contacts;
    protected MainActivity activity;

    @Before
    public void setUpContacts() throws Exception {
        // Runnable::run executes each task inline, so a background load ends before the call that
        // started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before any activity starts, so the app's first contacts query already reaches
        // this provider.
        contacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        Launcher.fill(contacts, "stubs/contacts.txt");
    }

    protected void start() {
        // Granted before the activity is built, so onCreate takes the granted branch and shows the
        // home fragment straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of the paused clock;
        // work posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected HomeFragment home() {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    protected RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** Every name the list's adapter holds, bound as the list would bind it. */
    protected static List<String> names(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder for each position reads every item, including rows the list has not
            // laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The names the contacts provider holds, one per phone row. */
    protected List<String> providerNames() {
        List<String> names = new ArrayList<>();
        // The phone query gives one row per number, so a contact with two numbers shows up twice.
        // try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
