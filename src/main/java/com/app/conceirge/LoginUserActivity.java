/*
 * Looks up a guest by the email typed on this screen and stores the record the server returns.
 * Pressing the button builds a lookup address from the login address plus the encoded email.
 * LoginCallBack then fetches JSON on a background thread, copies the "data" fields into static
 * Constants fields and default shared preferences, and hands a result string to onPostExecute. The
 * "from" intent extra picks the mode. "UPDATE" fills the ...Update fields and keys and opens
 * UpdateUser, while any other value fills the plain login fields and closes the screen.
 */
package com.app.conceirge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.JSONParser;
import com.app.conceirge.marriottarubastudio.R;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserActivity extends ActionBarActivity {
	EditText emailText;
	Button loginButton;
	private String fromActivity;
	private LinearLayout mainContent;
	private String resultValue;
	private String error;
	/**
	 * Replaced on each button press with the login address plus the encoded email; the background
	 * task reads this field, so it must be set before execute is called.
	 */
	String loginURL = Constants.LOGIN_URL;

	// JSON parser class
	JSONParser jParser = new JSONParser();
	JSONArray articles = null;

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginuser);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The launching intent must carry extras with a "from" string, or this line throws; the
		// same value is checked again inside the task to decide which fields get filled.
		fromActivity = getIntent().getExtras().getString("from");

		// compareTo returns 0 only on an exact, case-sensitive match, so only "UPDATE" selects
		// update mode and every other value means login.
		if (fromActivity.compareTo("UPDATE") == 0) {
			getSupportActionBar().setTitle("Update User");
		} else {
			getSupportActionBar().setTitle("Login User");
		}

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		emailText = (EditText) findViewById(R.id.email);
		loginButton = (Button) findViewById(R.id.login);

		if (fromActivity.compareTo("UPDATE") == 0) {
			loginButton.setText("Find");
		} else {
			loginButton.setText("Login");
		}

		mainContent = (LinearLayout) findViewById(R.id.main_contentlogin);
		mainContent.setBackgroundColor(Color
				.parseColor(Constants.gallery_BackgroundColor));

		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loginURL = Constants.LOGIN_URL + Uri.encode(emailText.getText().toString());

				new LoginCallBack().execute();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing whenever the screen stops keeps it off the back stack; in update mode this is
		// what closes it once UpdateUser covers it.
		finish();
	}

	class LoginCallBack extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog = new ProgressDialog(
				LoginUserActivity.this);
		InputStream inputStream = null;
		String result = "";
		String title = "", description = "";

		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.
			progressDialog.setMessage("Fetching User Attributes..");
			progressDialog.show();
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog cancels the task, so onPostExecute is skipped
							// and no toast or navigation follows.
							LoginCallBack.this.cancel(true);
						}
					});
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// getting JSON string from URL
				JSONObject json = jParser.getJSONFromUrl(loginURL);

				// The server's "success" value is read as a string and must equal "true" exactly;
				// a missing key throws JSONException and ends as "error".
				if (json.getString("success").compareTo("true") == 0) {

					// Update mode writes to separate ...Update fields and keys, so the looked-up
					// record does not overwrite the signed-in guest's own values.
					if (fromActivity.compareTo("UPDATE") == 0) {
						JSONObject data = json.getJSONObject("data");

						Constants.userEmailIdUpdate = data
								.getString("email_address");
						Constants.userIdUpdate = data.getString("id");
						Constants.guestNameUpdate = data
								.getString("guest_name");
						Constants.notifyWithinFenceUpdate = data
								.getString("notify_within_fence");
						Constants.guestPhoneUpdate = data.getString("text_info");
						Constants.notifyAlwaysUpdate = data
								.getString("notify_always");
						Constants.notifyCheckedInUpdate = data
								.getString("notify_checked_in");
						Constants.notifyNeverUpdate = data
								.getString("notify_never");

						// These keys are what UpdateUser.initLayout reads to prefill its form;
						// commit writes synchronously, which runs off the main thread here.
						Editor edit = prefs.edit();
						edit.putString("emailUpdate",
								Constants.userEmailIdUpdate);
						edit.putString("userIdUpdate", Constants.userIdUpdate);
						edit.putString("guestNameUpdate",
								Constants.guestNameUpdate);
						edit.putString("notifyWithinFenceUpdate",
								Constants.notifyWithinFenceUpdate);
						edit.putString("guestPhoneUpdate",
								Constants.guestPhoneUpdate);
						edit.putString("notifyAlwaysUpdate",
								Constants.notifyAlwaysUpdate);
						edit.putString("notifyCheckedInUpdate",
								Constants.notifyCheckedInUpdate);
						edit.putString("notifyNeverUpdate",
								Constants.notifyNeverUpdate);

						edit.commit();

						resultValue = "successUpdate";
					} else {

						JSONObject data = json.getJSONObject("data");

						Constants.userEmailId = data.getString("email_address");
						Constants.userId = data.getString("id");
						Constants.guestName = data.getString("guest_name");
						Constants.notifyWithinFence = data
								.getString("notify_within_fence");
						Constants.guestPhone = data.getString("text_info");
						Constants.notifyAlways = data
								.getString("notify_always");
						Constants.notifyCheckedIn = data
								.getString("notify_checked_in");
						Constants.notifyNever = data.getString("notify_never");

						// The plain keys hold the signed-in guest's data apart from any pending
						// update lookup.
						Editor edit = prefs.edit();
						edit.putString("email", Constants.userEmailId);
						edit.putString("userId", Constants.userId);
						edit.putString("guestName", Constants.guestName);
						edit.putString("notifyWithinFence",
								Constants.notifyWithinFence);
						edit.putString("guestPhone", Constants.guestPhone);
						edit.putString("notifyAlways",
								Constants.notifyAlways);
						edit.putString("notifyCheckedIn",
								Constants.notifyCheckedIn);
						edit.putString("notifyNever",
								Constants.notifyNever);

						edit.commit();

						resultValue = "success";
					}

				} else {
					// A non-"true" success value, a network failure and a parse error all give the
					// same "error" result, so each one shows "User Not Found!".
					resultValue = "error";
				}

			} catch (IllegalStateException e) {
				Log.e("IllegalStateException", e.toString());
				resultValue = "error";
			} catch (JSONException e) {
				Log.e("JSONException", e.toString());
				resultValue = "error";
			} catch (Exception e) {
				// Any other exception from the request or parsing also yields "error", but without
				// logging.
				resultValue = "error";
			}
			return resultValue;
		}

		@Override
		protected void onPostExecute(String value) {

			try {
				progressDialog.dismiss();
				// value is one of "success", "successUpdate" or "error", matching the three
				// branches below.
				if (value.compareTo("success") == 0) {
					Toast.makeText(LoginUserActivity.this,
							"Logged in Successfully!", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else if (value.compareTo("successUpdate") == 0) {
					Toast.makeText(LoginUserActivity.this,
							"Logged in Successfully!", Toast.LENGTH_SHORT)
							.show();
					Intent i = new Intent(LoginUserActivity.this,
							UpdateUser.class);
					// Not finished here; onStop closes this screen once UpdateUser is in front.
					startActivity(i);
				} else {
					Toast.makeText(LoginUserActivity.this,
							"User Not Found!", Toast.LENGTH_SHORT).show();
					finish();
				}

			} catch (Exception e) {
				// Any exception while dismissing the dialog or showing the result is only logged.
				Log.e("JSONException", "Error: " + e.toString());
			}
		}
	}

}
