/*
 * Robolectric tests of the guest account flows opened from Home's user menu: create, login and
 * logout, look up for update, and update. Each test starts the activity from the intent Home emits
 * and fills its fields directly. It then waits for the result toast and checks the default
 * SharedPreferences and, in some tests, the server's record. register posts a guest straight to
 * the server to set up the cases that need an existing registration. Because the server keeps
 * running, and keeps its state folder, across tests in one run, every test uses a fresh email
 * address.
 */
package com.app.conceirge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.JSONParser;
import com.app.conceirge.marriottarubastudio.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private Home home;
    private Menu menu;
    private SharedPreferences prefs;
    private String email;

    @Before
    public void startHome() throws Exception {
        TestApi.start();
        // System.nanoTime makes each test's address new, so registrations left on the server by
        // earlier tests cannot clash with it.
        email = "guest" + System.nanoTime() + "@mail.example";
        home = Robolectric.buildActivity(Home.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(home);
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar_actionbar);
        // The user entry turns visible once Home has applied the hotel settings, and only then is
        // the menu read.
        TestApi.waitFor(() -> toolbar.getMenu().findItem(R.id.action_user) != null
                && toolbar.getMenu().findItem(R.id.action_user).isVisible());
        menu = toolbar.getMenu();
    }

    /** Picks that entry of Home's user menu and starts the activity that it opens. */
    private <T extends AppCompatActivity> T open(int item, Class<T> activity) {
        // The activity's class is checked before it is built from Home's intent, so any extras
        // Home put on the intent reach it.
        home.onOptionsItemSelected(menu.findItem(item));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * setText fills the field directly, without key events.
     */
    private static void type(AppCompatActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so an equal text shown earlier and not yet replaced also
     * matches.
     */
    private static void waitForToast(String text) throws Exception {
        TestApi.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The form goes to REGISTERATION_URL + "/hotel" through JSONParser, bypassing the UI. Its
     * notify_always value of "true" is what the update test later reads back as a checked box.
     */
    private JSONObject register(String name) throws Exception {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("email_address", email));
        form.add(new BasicNameValuePair("guest_name", name));
        form.add(new BasicNameValuePair("notify_always", "true"));
        return new JSONParser().makeHttpRequest(Constants.REGISTERATION_URL + "/hotel", "POST", form);
    }

    @Test
    public void createUserPostsTheFormAndStoresTheGuest() throws Exception {
        CreateUserActivity create = open(R.id.create, CreateUserActivity.class);
        type(create, R.id.email, email);
        type(create, R.id.name, "Ann Lee");
        type(create, R.id.phone, "555-0101");
        ((CheckBox) create.findViewById(R.id.notify_checkin)).setChecked(true);
        create.findViewById(R.id.create).performClick();
        waitForToast("User Created Successfully!");
        assertTrue(create.isFinishing());
        assertEquals(email, prefs.getString("email", ""));
        assertEquals("Ann Lee", prefs.getString("guestName", ""));
        assertEquals("555-0101", prefs.getString("guestPhone", ""));
        assertEquals("true", prefs.getString("notifyCheckedIn", ""));
        assertEquals("false", prefs.getString("notifyAlways", ""));
    }

    @Test
    public void createUserShowsTheServersRefusalAndReloadsTheForm() throws Exception {
        // The prior registration of the same address makes the server refuse the form.
        register("Ann Lee");
        CreateUserActivity create = open(R.id.create, CreateUserActivity.class);
        type(create, R.id.email, email);
        create.findViewById(R.id.create).performClick();
        waitForToast("Email address is already registered");
        // On refusal the activity finishes, starts CreateUserActivity again with a new form, and
        // stores no email.
        assertTrue(create.isFinishing());
        assertEquals(CreateUserActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getString("email", ""));
    }

    @Test
    public void loginStoresTheGuestAndLogoutAsksThenClearsIt() throws Exception {
        register("Ann Lee");
        LoginUserActivity login = open(R.id.login, LoginUserActivity.class);
        assertEquals("Login", ((TextView) login.findViewById(R.id.login)).getText().toString());
        type(login, R.id.email, email);
        login.findViewById(R.id.login).performClick();
        waitForToast("Logged in Successfully!");
        assertEquals("Ann Lee", prefs.getString("guestName", ""));
        // After login, Home rebuilds its menu so the login entry's title becomes "Logout " plus
        // the stored guest name.
        home.invalidateOptionsMenu();
        TestApi.waitFor(() -> "Logout Ann Lee".equals(menu.findItem(R.id.login).getTitle().toString()));

        home.onOptionsItemSelected(menu.findItem(R.id.login));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Log out?", shadowOf(dialog).getMessage().toString());
        // The negative button of the logout dialog must leave the stored guest as it was, and the
        // positive one must clear it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets the dialog's click handler run before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", prefs.getString("guestName", ""));

        home.onOptionsItemSelected(menu.findItem(R.id.login));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.getString("guestName", ""));
        assertEquals("", prefs.getString("email", ""));
        TestApi.waitFor(() -> "Login User".equals(menu.findItem(R.id.login).getTitle().toString()));
    }

    @Test
    public void anUnknownEmailIsNotFound() throws Exception {
        LoginUserActivity login = open(R.id.login, LoginUserActivity.class);
        type(login, R.id.email, email);
        login.findViewById(R.id.login).performClick();
        // An unregistered address closes the login activity and stores no guest name.
        waitForToast("User Not Found!");
        assertTrue(login.isFinishing());
        assertEquals("", prefs.getString("guestName", ""));
    }

    @Test
    public void updateFindsTheGuestThenPutsTheEditedFields() throws Exception {
        register("Ann Lee");
        // The update entry opens the same LoginUserActivity, with an "Update User" title and a
        // "Find" button.
        LoginUserActivity find = open(R.id.update, LoginUserActivity.class);
        assertEquals("Update User", find.getSupportActionBar().getTitle().toString());
        assertEquals("Find", ((TextView) find.findViewById(R.id.login)).getText().toString());
        type(find, R.id.email, email);
        find.findViewById(R.id.login).performClick();
        waitForToast("Logged in Successfully!");
        // A successful find starts UpdateUser, and its fields come from the server's record,
        // including notify_always set by register.
        Intent next = shadowOf(find).getNextStartedActivity();
        UpdateUser update = Robolectric.buildActivity(UpdateUser.class, next).setup().get();
        assertEquals("Ann Lee", ((EditText) update.findViewById(R.id.name)).getText().toString());
        assertTrue(((CheckBox) update.findViewById(R.id.notify_always)).isChecked());

        type(update, R.id.name, "Ann Lee-Smith");
        update.findViewById(R.id.update).performClick();
        waitForToast("Info Updated Successfully!");
        assertTrue(update.isFinishing());
        // A successful update clears emailUpdate, and the server's record, read back through
        // LOGIN_URL, shows the new name.
        assertEquals("", prefs.getString("emailUpdate", ""));
        JSONObject found = new JSONParser().getJSONFromUrl(Constants.LOGIN_URL + email);
        assertEquals("Ann Lee-Smith", found.getJSONObject("data").getString("guest_name"));
    }

    @Test
    public void updateShowsTheServersRefusalAndUpClearsTheFoundGuest() throws Exception {
        // With emailUpdate already stored, the update entry goes straight to UpdateUser, which the
        // class check in open confirms. The id is one the server has no record of.
        prefs.edit().putString("emailUpdate", email).putString("userIdUpdate", "999999").commit();
        UpdateUser update = open(R.id.update, UpdateUser.class);
        assertEquals(email, ((EditText) update.findViewById(R.id.email)).getText().toString());
        update.findViewById(R.id.update).performClick();
        waitForToast("Registration not found");
        // A refusal keeps UpdateUser open. Only the up button finishes it, and it also clears both
        // stored update keys.
        assertFalse(update.isFinishing());
        update.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(update.isFinishing());
        assertEquals("", prefs.getString("emailUpdate", ""));
        assertEquals("", prefs.getString("userIdUpdate", ""));
    }
}
