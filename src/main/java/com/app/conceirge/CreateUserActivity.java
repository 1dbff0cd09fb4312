/*
 * Collects a guest's email, name, phone and four notification checkboxes, posts them as form
 * fields to the registration endpoint, and reacts to the JSON reply. The click handler copies the
 * form into string fields on the UI thread, then starts CreateUserCallBack, whose doInBackground
 * reads those fields and writes resultValue and error for onPostExecute to use. On success the
 * server's user record is copied into Constants and default SharedPreferences, but only when no
 * email is stored yet. Success closes the screen; failure shows the error and relaunches the
 * screen with its own intent.
 */
package com.app.conceirge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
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

public class CreateUserActivity extends ActionBarActivity {
	
	private Button createUser;
	
	private LinearLayout mainContent;
	
	private EditText email, name, phone;
	
	private CheckBox notify_fence, notify_checkin, notify_always, notify_never;
		
	/**
	 * Snapshots of the form taken in onClick, so the background task never reads views; each
	 * notify value is the literal "true" or "false".
	 */
	private String strEmail, strName, strPhone, strNotifyFence, strNotifyCheckin, strNotifyAlways, strNotifyNone;
	
	SharedPreferences prefs;
	
	/**
	 * Written in doInBackground; the task's return value is this field, which onPostExecute then
	 * receives.
	 */
	private String resultValue;
	
	/**
	 * Message shown by onPostExecute on failure; doInBackground resets it to a generic text before
	 * each request.
	 */
	private String error;
	
	/**
	 * Fixed path segment appended to the shared registration base URL.
	 */
	private String createUserURL = Constants.REGISTERATION_URL + "/marriott-rivercenter";

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	
	JSONArray articles = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createuser);
		getSupportActionBar().setTitle("Create User");
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Keeps the soft keyboard closed until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Portrait lock is chosen per device configuration through a boolean resource.
		if (this.getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Status bar colouring needs the system-bar-background flag, which exists only from API
		// 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}
		
		email = (EditText)findViewById(R.id.email);
		name = (EditText)findViewById(R.id.name);
		phone = (EditText)findViewById(R.id.phone);
		
		notify_fence = (CheckBox)findViewById(R.id.notify_fence);
		notify_checkin = (CheckBox)findViewById(R.id.notify_checkin);
		notify_always = (CheckBox)findViewById(R.id.notify_always);
		notify_never = (CheckBox)findViewById(R.id.notify_never);
		
		createUser = (Button)findViewById(R.id.create);
		
		mainContent = (LinearLayout)findViewById(R.id.main_contentcreate);
		
		mainContent.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
		
		createUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				strEmail = email.getText().toString();
				strName = name.getText().toString();
				strPhone = phone.getText().toString();
				
				// Each box is read on its own and mapped to "true" or "false"; the four values are
				// sent as separate parameters.
				if(notify_always.isChecked()) {
					strNotifyAlways = "true";
				}
				else {
					strNotifyAlways = "false";
				}
				
				if(notify_never.isChecked()) {
					strNotifyNone = "true";
				}
				else {
					strNotifyNone = "false";
				}
				
				if(notify_fence.isChecked()) {
					strNotifyFence = "true";
				}
				
				else {
					strNotifyFence = "false";
				}
				
				if(notify_checkin.isChecked()) {
					strNotifyCheckin = "true";
				}
				
				else {
					strNotifyCheckin = "false";
				}
				
				// A fresh task per tap, since an AsyncTask instance can run only once.
				new CreateUserCallBack().execute();
			}
		});
	}
	
	
	/** Async Task to make http call */ 
	class CreateUserCallBack extends AsyncTask<String, String, String>  {
	
		/**
		 * Built with the activity as context when the task is constructed, on the UI thread.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(CreateUserActivity.this);
		InputStream inputStream = null ;
		String result = "";
		String title = "";
		String description = "";
		
		@Override
		protected void onPreExecute() {
			
			// Start Progress Dialog (Message)
			progressDialog.setMessage("Submitting User Details..");
			progressDialog.show();
			
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task with interruption, so onPostExecute
					// is replaced by onCancelled and no toast or navigation follows.
					cancel(true);
				}
			});
		}
		
		
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {

			// Building Parameters
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("email_address", strEmail));
			params1.add(new BasicNameValuePair("guest_name", strName));
			params1.add(new BasicNameValuePair("notify_always", strNotifyAlways));
			params1.add(new BasicNameValuePair("notify_checked_in", strNotifyCheckin));
			params1.add(new BasicNameValuePair("notify_never", strNotifyNone));
			params1.add(new BasicNameValuePair("notify_within_fence", strNotifyFence));
			params1.add(new BasicNameValuePair("text_info", strPhone));
			
			// posting the user details and reading the JSON response; it counts as failed until
			// the server's answer says otherwise
			resultValue = "error";
			error = "Request failed, please try again!";
			try {
			// A request that gets no answer throws JSONException too.
			JSONObject json = jParser.makeHttpRequest(createUserURL, "POST", params1);
			
			// Logs the whole response body at error level.
			Log.e("xxx", json.toString());
			
			// getBoolean throws JSONException if "success" is absent or not a boolean, leaving the
			// default failure values.
			if(json.getBoolean("success")) {
									
				// An empty stored email means no user has been saved on this device; otherwise the
				// reply's data is ignored and the call still counts as success.
				if(prefs.getString("email", "").compareTo("") == 0) {
					
					JSONObject userObj = json.getJSONObject("data");
					Constants.userEmailId = userObj.getString("email_address");
					Constants.userId = userObj.getString("id");
					Constants.guestName = userObj.getString("guest_name");
					Constants.guestPhone = userObj.getString("text_info");
					Constants.notifyWithinFence = userObj.getString("notify_within_fence");
					Constants.notifyAlways = userObj.getString("notify_always");
					Constants.notifyCheckedIn = userObj.getString("notify_checked_in");
					Constants.notifyNever = userObj.getString("notify_never");
					
					Editor editor = prefs.edit();
					editor.putString("email", Constants.userEmailId);
					editor.putString("userId", Constants.userId);
					editor.putString("guestName", Constants.guestName);
					editor.putString("notifyWithinFence", Constants.notifyWithinFence);
					editor.putString("guestPhone", Constants.guestPhone);
					editor.putString("notifyAlways", Constants.notifyAlways);
					editor.putString("notifyCheckedIn", Constants.notifyCheckedIn);
					editor.putString("notifyNever", Constants.notifyNever);
					// commit writes synchronously, which is acceptable here because this runs off
					// the UI thread.
					editor.commit();
					
					resultValue = "success";
				}
				
				else {
					resultValue = "success";
				}
				
				}
			
			else {
				// If "errors" is missing, getString throws before assigning, so error keeps the
				// generic message.
				error = json.getString("errors");
				resultValue = "error";
			}
			
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				Log.e("xxx", "ERROR"+e.getMessage());
				e.printStackTrace();
			}
			// On a caught IllegalStateException or JSONException, resultValue stays "error".
			return resultValue;
		}
	
		
		@Override
		protected void onPostExecute(String result) {
			try {
				progressDialog.dismiss();
				if(result.compareTo("success") == 0) {
					Toast.makeText(CreateUserActivity.this, "User Created Successfully!", Toast.LENGTH_SHORT).show();
					CreateUserActivity.this.finish();
				}
				
				else  {
					Toast.makeText(CreateUserActivity.this, error, Toast.LENGTH_SHORT).show();
					// Reuses the launching intent so the screen restarts with the same extras and
					// an empty form.
					Intent intent = CreateUserActivity.this.getIntent();
					// Zero transitions around finish and restart, plus NO_ANIMATION, make the
					// relaunch appear instant.
					CreateUserActivity.this.overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					CreateUserActivity.this.finish();
					CreateUserActivity.this.overridePendingTransition(0, 0);
					CreateUserActivity.this.startActivity(intent);
				}
				
			} catch (Exception e) {
				// Any exception from dismissing the dialog, showing a toast or restarting is only
				// logged.
				Log.e("JSONException", "Error: " + e.toString());
			}
		}
	}
}
