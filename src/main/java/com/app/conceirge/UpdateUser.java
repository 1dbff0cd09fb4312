/*
 * Edits a guest record found by an earlier lookup and sends the changes to the server. initLayout
 * fills the form from the ...Update preference keys written by LoginUserActivity and appends the
 * stored user id to the registration address. The button copies the text fields and turns each
 * checkbox into "true" or "false", and UpdateUserCallBack then sends them as a PUT from a
 * background thread. Success and back navigation both blank the same eight ...Update keys so a
 * later visit starts empty. On failure the screen stays open and shows the server's error text.
 */
package com.app.conceirge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.JSONParser;
import com.app.conceirge.marriottarubastudio.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUser extends ActionBarActivity {

	private EditText email, name, phone;
	private CheckBox notify_fence, notify_checkin, notify_always, notify_never;
	private Button updateUser;
	private String strEmail, strName, strPhone, strNotifyFence,
			strNotifyCheckin, strNotifyAlways, strNotifyNone;
	/**
	 * initLayout appends the user id, giving registration address + "/" + id; if no id is stored,
	 * the address ends at the slash.
	 */
	private String updateUserURL = Constants.REGISTERATION_URL + "/";
	private LinearLayout mainContent;
	private String resultValue;
	private String error;

	// JSON parser class
	JSONParser jParser = new JSONParser();
	JSONArray articles = null;

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updateuser);

		getSupportActionBar().setTitle("Update User");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Keeps the soft keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		email = (EditText) findViewById(R.id.email);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		notify_fence = (CheckBox) findViewById(R.id.notify_fence);
		notify_checkin = (CheckBox) findViewById(R.id.notify_checkin);
		notify_always = (CheckBox) findViewById(R.id.notify_always);
		notify_never = (CheckBox) findViewById(R.id.notify_never);
		updateUser = (Button) findViewById(R.id.update);
		mainContent = (LinearLayout) findViewById(R.id.main_content);
		mainContent.setBackgroundColor(Color
				.parseColor(Constants.gallery_BackgroundColor));

		// Must run after the views are bound above, because it writes into them.
		initLayout();

		updateUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Values are copied into fields on the main thread before the task starts;
				// doInBackground only reads these copies.
				strEmail = email.getText().toString();
				strName = name.getText().toString();
				strPhone = phone.getText().toString();

				// Flags are sent as the strings "true" and "false", the same form initLayout
				// compares against.
				if (notify_always.isChecked())
					strNotifyAlways = "true";
				else
					strNotifyAlways = "false";

				if (notify_never.isChecked())
					strNotifyNone = "true";
				else
					strNotifyNone = "false";

				if (notify_fence.isChecked())
					strNotifyFence = "true";
				else
					strNotifyFence = "false";

				if (notify_checkin.isChecked())
					strNotifyCheckin = "true";
				else
					strNotifyCheckin = "false";

				new UpdateUserCallBack().execute();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Blanking the keys means the next initLayout finds an empty id and leaves the form blank
		// until another lookup.
		Editor edit = prefs.edit();
		edit.putString("emailUpdate", "");
		edit.putString("userIdUpdate", "");
		edit.putString("guestNameUpdate", "");
		edit.putString("notifyWithinFenceUpdate", "");
		edit.putString("guestPhoneUpdate", "");
		edit.putString("notifyAlwaysUpdate", "");
		edit.putString("notifyCheckedInUpdate", "");
		edit.putString("notifyNeverUpdate", "");

		edit.commit();

		finish();
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Navigating up also runs onBackPressed, which clears the keys and finishes this
			// screen.
			NavUtils.navigateUpFromSameTask(this);
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void initLayout() {

		// Empty-string defaults make a missing key behave like a cleared one.
		String userId = prefs.getString("userIdUpdate", "");
		String userName = prefs.getString("guestNameUpdate", "");
		String userEmail = prefs.getString("emailUpdate", "");
		String userPhone = prefs.getString("guestPhoneUpdate", "");
		String strnotify_fence = prefs.getString("notifyWithinFenceUpdate", "");
		String strnotify_checkin = prefs.getString("notifyCheckedInUpdate", "");
		String strnotify_always = prefs.getString("notifyAlwaysUpdate", "");
		String strnotify_never = prefs.getString("notifyNeverUpdate", "");

		// Only a non-empty id fills the form; the looked-up id also replaces Constants.userId.
		if (userId.compareTo("") != 0) {
			Constants.userId = userId;
			updateUserURL += Constants.userId;
			email.setText(userEmail);
			name.setText(userName);
			phone.setText(userPhone);

			// Any stored value other than exactly "true", including "", leaves the box unchecked.
			if (strnotify_fence.compareTo("true") == 0) {
				notify_fence.setChecked(true);
			} else {
				notify_fence.setChecked(false);
			}

			if (strnotify_checkin.compareTo("true") == 0) {
				notify_checkin.setChecked(true);
			} else {
				notify_checkin.setChecked(false);
			}

			if (strnotify_always.compareTo("true") == 0) {
				notify_always.setChecked(true);
			} else {
				notify_always.setChecked(false);
			}

			if (strnotify_never.compareTo("true") == 0) {
				notify_never.setChecked(true);
			} else {
				notify_never.setChecked(false);
			}

		}

	}

	class UpdateUserCallBack extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog = new ProgressDialog(
				UpdateUser.this);
		InputStream inputStream = null;
		String result = "";
		String title = "", description = "";

		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.
			progressDialog.setMessage("Submitting User Details..");
			progressDialog.show();
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling skips onPostExecute, so the screen stays open with no
							// toast.
							UpdateUserCallBack.this.cancel(true);
						}
					});
		}

		@Override
		protected String doInBackground(String... params) {

			// Read from the field that initLayout already extended with the user id.
			String url = updateUserURL;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// The parameter names match the "data" keys read by LoginUserActivity's lookup.
			nameValuePairs.add(new BasicNameValuePair("email_address", strEmail));
			nameValuePairs.add(new BasicNameValuePair("guest_name", strName));
			nameValuePairs.add(new BasicNameValuePair("notify_always",
					strNotifyAlways));
			nameValuePairs.add(new BasicNameValuePair("notify_checked_in",
					strNotifyCheckin));
			nameValuePairs.add(new BasicNameValuePair("notify_never",
					strNotifyNone));
			nameValuePairs.add(new BasicNameValuePair("notify_within_fence",
					strNotifyFence));
			nameValuePairs.add(new BasicNameValuePair("text_info", strPhone));

			// The update counts as failed until the server's answer says otherwise.
			resultValue = "error";
			// This message is shown if the request throws before a server answer is parsed.
			error = "Request failed, please try again!";
			try {
				// getting JSON string from URL
				JSONObject json = jParser.makeHttpRequest(url, "PUT",
						nameValuePairs);

				// "success" must be exactly the string "true"; anything else takes the error
				// branch.
				if (json.getString("success").compareTo("true") == 0) {

					Log.e("Message", "+++++" + json.toString());
					// These are the same eight keys onBackPressed blanks, so either way out leaves
					// no pending lookup.
					Editor edit = prefs.edit();
					edit.putString("emailUpdate", "");
					edit.putString("userIdUpdate", "");
					edit.putString("guestNameUpdate", "");
					edit.putString("notifyWithinFenceUpdate", "");
					edit.putString("guestPhoneUpdate", "");
					edit.putString("notifyAlwaysUpdate", "");
					edit.putString("notifyCheckedInUpdate", "");
					edit.putString("notifyNeverUpdate", "");

					edit.commit();

					resultValue = "success";
				} else {
					// The server's "errors" text becomes the toast; if the key is missing,
					// getString throws and the default message remains.
					error = json.getString("errors");
					resultValue = "error";
				}

			} catch (IllegalStateException e) {
				Log.e("IllegalStateException", e.toString());
				e.printStackTrace();
			} catch (JSONException e) {
				Log.e("JSONException", e.toString());
				e.printStackTrace();
			}
			return resultValue;
		}

		@Override
		protected void onPostExecute(String value) {
			try {
				progressDialog.dismiss();
				// On failure the form stays filled so the user can correct it and submit again.
				if (value.compareTo("success") == 0) {
					Toast.makeText(UpdateUser.this, "Info Updated Successfully!",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(UpdateUser.this, error, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				Log.e("JSONException", "Error: " + e.toString());
			}
		}
	}

}
