/*
 * Robolectric tests of the email and sign-up forms reached from Home's toolbar sub-menus, run
 * against the test API. Setup waits until the form sub-menu holds two entries, a sign that the
 * hotel has loaded. open then selects a sub-menu entry and builds the activity from the intent
 * Home started. The tests cover field layout, the date picker, the refusal toasts, the request the
 * server logged, sign-up and the guest list, Home reloading the hotel after a form, and a failed
 * request once the API is stopped.
 */
package com.app.conceirge;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Hotel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * The controller is kept so that a test can pause and resume Home later on.
     */
    private ActivityController<Home> controller;
    private Home home;
    private Menu menu;

    @Before
    public void startHome() throws Exception {
        TestApi.start();
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar_actionbar);
        // The form item may not exist until the menu is built, hence the null check before its
        // sub-menu is read.
        TestApi.waitFor(() -> toolbar.getMenu().findItem(R.id.action_form) != null
                && toolbar.getMenu().findItem(R.id.action_form).getSubMenu().size() == 2);
        menu = toolbar.getMenu();
    }

    /** Picks the entry at that index of one of Home's sub-menus and starts the activity it opens. */
    private <T extends AppCompatActivity> T open(int subMenu, int index, Class<T> activity) {
        // The sub-menu entry goes straight to onOptionsItemSelected, just as a tap on it would,
        // and the intent this starts is read once.
        home.onOptionsItemSelected(menu.findItem(subMenu).getSubMenu().getItem(index));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmailFormShowsItsFieldsAndSendsThem() throws Exception {
        EmailActivity email = open(R.id.action_message, 1, EmailActivity.class);
        assertEquals("Spa Booking", email.getSupportActionBar().getTitle().toString());
        assertEquals("Book a treatment at our spa.", text(email, R.id.emaildata));
        assertEquals("Name", text(email, R.id.field_1_label));
        // The spa form has two fields, so the third field's row is hidden, while its disclaimer is
        // shown with the hotel's own text.
        assertEquals(View.GONE, email.findViewById(R.id.field_3_layout).getVisibility());
        assertEquals(View.VISIBLE, email.findViewById(R.id.disclaimer).getVisibility());
        assertTrue(text(email, R.id.disclaimer).contains("I accept the spa's cancellation terms."));

        EditText date = (EditText) email.findViewById(R.id.field2);
        // The date field cannot take focus, so no keyboard opens; a click opens a date picker
        // instead.
        assertFalse(date.isFocusable());
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 2 appears as 3. The field is written
        // day-month-year with no zero padding.
        picker.updateDate(2027, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-3-2027", date.getText().toString());

        ((EditText) email.findViewById(R.id.field1)).setText("Ann Lee");
        ((EditText) email.findViewById(R.id.message)).setText("A massage at five, please.");
        ((CheckBox) email.findViewById(R.id.disclaimer)).setChecked(true);
        email.findViewById(R.id.send).performClick();
        // Success is awaited because the request runs off the main thread; on success the form
        // closes itself.
        TestApi.waitFor(() -> "Email sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(email.isFinishing());
        String sent = new String(Files.readAllBytes(TestApi.stateFile("emails.log").toPath()), "UTF-8");
        // The logged request carries both recipients, the form title as subject, the message as
        // body, and each field as a label and value in field order; the disclaimer is not among
        // the fields.
        assertTrue(sent.contains("{\"to\":[\"spa@hotel.example\",\"frontdesk@hotel.example\"],\"subject\":\"Spa Booking\","
                + "\"body\":\"A massage at five, please.\",\"fields\":[{\"label\":\"Name\",\"value\":\"Ann Lee\"},"
                + "{\"label\":\"Date\",\"value\":\"5-3-2027\"}]}"));
    }

    @Test
    public void anEmptyMessageOrAnUncheckedDisclaimerIsRefused() throws Exception {
        EmailActivity email = open(R.id.action_message, 1, EmailActivity.class);
        email.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.showedToast("Please fill the Message field!"));
        assertTrue(ShadowToast.showedToast("Please check the Disclaimer Checkbox!"));
        // Both checks run on the same click, so an empty, unchecked spa form produces exactly two
        // toasts.
        assertEquals(2, ShadowToast.shownToastCount());

        EmailActivity roomService = open(R.id.action_message, 0, EmailActivity.class);
        // Room service has no disclaimer to check.
        assertEquals(View.GONE, roomService.findViewById(R.id.disclaimer).getVisibility());
        ((EditText) roomService.findViewById(R.id.message)).setText("   ");
        roomService.findViewById(R.id.send).performClick();
        // A message of spaces gets past the empty-field toast. Its refusal arrives later and has
        // to be awaited, and the form stays open with the text kept.
        TestApi.waitFor(() -> "The message is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(roomService.isFinishing());
        assertEquals("   ", text(roomService, R.id.message));
    }

    private static List<String> guests(FormsActivity form) {
        ListAdapter adapter = ((ListView) form.findViewById(R.id.guestlist)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter holds the guest names as plain strings, in their listed order.
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    @Test
    public void aSignUpFormShowsItsIntroBackgroundAndGuests() {
        FormsActivity form = open(R.id.action_form, 0, FormsActivity.class);
        assertEquals("Pool Party", form.getSupportActionBar().getTitle().toString());
        assertTrue(shadowOf((WebView) form.findViewById(R.id.intro)).getLastLoadDataWithBaseURL().data
                .contains("Join our pool party on Friday."));
        // Each sign-up form picks its own background drawable: background5 here, background24 for
        // the second form.
        assertEquals(R.drawable.background5,
                shadowOf(form.findViewById(R.id.main_contentforms).getBackground()).getCreatedFromResId());
        assertEquals("[Anna, Bob]", guests(form).toString());
    }

    @Test
    public void aNameIsSignedUpAndHomeReloadsTheHotel() throws Exception {
        FormsActivity form = open(R.id.action_form, 1, FormsActivity.class);
        assertEquals(R.drawable.background24,
                shadowOf(form.findViewById(R.id.main_contentforms).getBackground()).getCreatedFromResId());
        form.findViewById(R.id.signup).performClick();
        // An empty name is refused at once with a toast, before any request is made.
        assertEquals("Please enter a Name!", ShadowToast.getTextOfLatestToast());

        // The nanoTime suffix makes the name unique, so the cached hotel can only contain it
        // because of this sign-up.
        final String name = "Guest" + System.nanoTime();
        ((EditText) form.findViewById(R.id.entername)).setText(name);
        form.findViewById(R.id.signup).performClick();
        TestApi.waitFor(() -> "Guest name added successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // On success the name field is cleared and the list holds only the new name.
        assertEquals("", text(form, R.id.entername));
        assertEquals("[" + name + "]", guests(form).toString());

        // Back on Home the hotel is read again, from the cache, which is then refreshed from the API.
        assertTrue(Constants.fromForms);
        // The old hotel object is kept so a reload can be told apart by identity.
        Hotel before = Home.mHotel;
        // Pausing and resuming runs Home's onResume, which clears Constants.fromForms and reads
        // the hotel again.
        controller.pause().resume();
        assertFalse(Constants.fromForms);
        TestApi.waitFor(() -> Home.mHotel != before && Home.mHotel.getName() != null);
        final File hotel = new File(ContentManager.getExternalCacheDir(home) + "/hotel.json");
        // The cached hotel file gains the new name once the API refresh has been written to it.
        TestApi.waitFor(() -> new String(Files.readAllBytes(hotel.toPath()), "UTF-8").contains(name));

        // A later submit that gets no answer is reported as failed, not as the earlier success.
        TestApi.stop();
        ((EditText) form.findViewById(R.id.entername)).setText("Carl");
        form.findViewById(R.id.signup).performClick();
        TestApi.waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Carl", text(form, R.id.entername));
        // After the failure toast, the typed name and the guest list are both left as they were.
        assertEquals("[" + name + "]", guests(form).toString());
    }
}
