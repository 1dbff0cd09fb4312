/*
 * Shows one sign-up form chosen by the launching intent. The "formItemID" extra indexes the form
 * list shared in Constants, and that form's intro HTML, background and current guest list fill the
 * screen. Tapping the button runs the click handler, which checks that a name was typed and then
 * starts FormCallBack. That task posts the name and form id to Constants.FORM_URL off the main
 * thread. It stores the outcome in activity fields that onPostExecute reads back on the main
 * thread to show a message and rebuild the guest list from the server's reply.
 */
package com.app.conceirge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.JSONParser;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Forms;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FormsActivity extends ActionBarActivity implements View.OnClickListener {

    private WebView intro;
    private EditText nameEntry;
    private Button signup;
    /**
     * The form id and typed name are copied into these fields on each click, so the background
     * task reads plain fields and never touches views off the main thread.
     */
    private int intID;
    /**
     * Written by doInBackground and read by onPostExecute: the message to show on failure.
     */
    private String error;
    private String strEntryName;
    private List<Forms> signup_forms;
    /**
     * Set to either "success" or "error" by doInBackground and handed back as the task result.
     */
    private String resultValue;
    JSONParser jParser = new JSONParser();
    private ArrayList<String> guestArray;
    private ListView guestList;
    private ArrayAdapter<String> adapter;
    String title;
    int index;
    /**
     * Raw guest list string from the last successful submit; while it is null, onPostExecute skips
     * rebuilding the list.
     */
    private String guestListUpdated;
    LinearLayout mainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms);
        // The intent must carry extras or this throws; a missing "formItemID" yields 0, the first
        // form, and any index outside Constants.formsList makes loadData fail.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("formtitle");
        index = extras.getInt("formItemID");

        getSupportActionBar().setTitle(title);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        intro = (WebView) findViewById(R.id.intro);
        nameEntry = (EditText) findViewById(R.id.entername);
        signup = (Button) findViewById(R.id.signup);
        guestList = (ListView) findViewById(R.id.guestlist);
        mainContent = (LinearLayout) findViewById(R.id.main_contentforms);

        nameEntry.setBackgroundResource(R.drawable.backtext);

        // This holds a reference to the shared list, so index points into whatever
        // Constants.formsList holds at this moment.
        signup_forms = Constants.formsList;

        guestArray = new ArrayList<String>();
        // loadData needs the views, signup_forms and guestArray above to be set first.
        loadData();

        signup.setOnClickListener(this);

    }

    private void loadData() {
        Constants.fromForms = true;
        intro.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // The transparent background lets the drawable set on mainContent below show through the
        // intro text.
        intro.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        String text = "<html><head>"
                + "<style>@font-face {\n" +
                "   font-family: 'myface';\n" +
                "   src: url('hypatia-sans-pro.otf'); \n" +
                "}\n" + "body { \n" +
                "   font-family: 'myface';\n" +
                "   color: black;\n" +
                "   font-size: .1em;\n" +
                "}\n"
                + "</style></head>"
                + "<body>";

        String htmlEnd = "</body></html>";

        // With no intro, nothing is loaded and the WebView stays empty.
        if (signup_forms.get(index).getIntro() != null) {
            intro.loadDataWithBaseURL("file:///android_asset/", text + signup_forms.get(index).getIntro() + htmlEnd, "text/html", "UTF-8", "file:///android_asset/");

        }
        // Setting a WebViewClient makes links followed in the intro open inside this WebView
        // instead of being handed to another app.
        intro.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }
        });

        // Ids 1 to 30 pick the matching backgroundN drawable; any other id, including 0, leaves
        // the layout's own background in place.
        int id = signup_forms.get(index).getBackground_id();

        switch (id) {
            case 1:
                mainContent.setBackgroundResource(R.drawable.background1);
                break;
            case 2:
                mainContent.setBackgroundResource(R.drawable.background2);
                break;
            case 3:
                mainContent.setBackgroundResource(R.drawable.background3);
                break;
            case 4:
                mainContent.setBackgroundResource(R.drawable.background4);
                break;
            case 5:
                mainContent.setBackgroundResource(R.drawable.background5);
                break;
            case 6:
                mainContent.setBackgroundResource(R.drawable.background6);
                break;
            case 7:
                mainContent.setBackgroundResource(R.drawable.background7);
                break;
            case 8:
                mainContent.setBackgroundResource(R.drawable.background8);
                break;
            case 9:
                mainContent.setBackgroundResource(R.drawable.background9);
                break;
            case 10:
                mainContent.setBackgroundResource(R.drawable.background10);
                break;
            case 11:
                mainContent.setBackgroundResource(R.drawable.background11);
                break;
            case 12:
                mainContent.setBackgroundResource(R.drawable.background12);
                break;
            case 13:
                mainContent.setBackgroundResource(R.drawable.background13);
                break;
            case 14:
                mainContent.setBackgroundResource(R.drawable.background14);
                break;
            case 15:
                mainContent.setBackgroundResource(R.drawable.background15);
                break;
            case 16:
                mainContent.setBackgroundResource(R.drawable.background16);
                break;
            case 17:
                mainContent.setBackgroundResource(R.drawable.background17);
                break;
            case 18:
                mainContent.setBackgroundResource(R.drawable.background18);
                break;
            case 19:
                mainContent.setBackgroundResource(R.drawable.background19);
                break;
            case 20:
                mainContent.setBackgroundResource(R.drawable.background20);
                break;
            case 21:
                mainContent.setBackgroundResource(R.drawable.background21);
                break;
            case 22:
                mainContent.setBackgroundResource(R.drawable.background22);
                break;
            case 23:
                mainContent.setBackgroundResource(R.drawable.background23);
                break;
            case 24:
                mainContent.setBackgroundResource(R.drawable.background24);
                break;
            case 25:
                mainContent.setBackgroundResource(R.drawable.background25);
                break;
            case 26:
                mainContent.setBackgroundResource(R.drawable.background26);
                break;
            case 27:
                mainContent.setBackgroundResource(R.drawable.background27);
                break;
            case 28:
                mainContent.setBackgroundResource(R.drawable.background28);
                break;
            case 29:
                mainContent.setBackgroundResource(R.drawable.background29);
                break;
            case 30:
                mainContent.setBackgroundResource(R.drawable.background30);
                break;
        }


        // The guest list arrives as one string, and splitting on double quotes leaves the names
        // between them. For ["Ann Lee","Bo"] the pieces are [, Ann Lee, a comma, Bo and ]. Only
        // pieces longer than two characters are kept, so Ann Lee is listed and Bo is not.
        String guestlist = signup_forms.get(index).getGuest_list();
        if (guestlist != null) {
            String splitterString[] = guestlist.split("\"");
            for (String split : splitterString) {
                if ((split.length() > 2) && (split.compareTo(",") != 0)) {
                    System.out.println(split);
                    guestArray.add(split);
                }
            }
            // The adapter is built only when a guest list exists; otherwise the ListView has no
            // adapter until a successful submit sets one.
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, guestArray);
            // setting the ArrayAdapter to the listView
            guestList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The name and form id are read fresh on each click, so a submit always targets the form
        // being shown.
        strEntryName = nameEntry.getText().toString();
        intID = signup_forms.get(index).getId();
        if (isValid()) {
            new FormCallBack().execute();
        }
    }

    private boolean isValid() {
        boolean status = true;
        // Only an exactly empty field fails; a name made of spaces passes and is sent as typed.
        if (strEntryName.compareTo("") == 0) {
            status = false;
            Toast.makeText(FormsActivity.this, "Please enter a Name!", Toast.LENGTH_SHORT).show();
        }
        return status;
    }

    /**
     * Runs one submit: onPreExecute on the main thread, doInBackground on a worker thread, then
     * onPostExecute back on the main thread. A new instance is made per click, since an AsyncTask
     * can execute only once.
     */
    class FormCallBack extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(FormsActivity.this);
        InputStream inputStream = null;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Submitting name..");
            progressDialog.show();
            // Cancelling the dialog cancels the task; AsyncTask then calls onCancelled instead of
            // onPostExecute, so no result message is shown.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    FormCallBack.this.cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            // http post
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The server receives form_guest and form_id as POST fields.
            nameValuePairs.add(new BasicNameValuePair("form_guest", strEntryName));
            nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(intID)));

            // A submit counts as failed until the server's answer says otherwise.
            resultValue = "error";
            error = "Request failed, please try again!";
            try {
                JSONObject json = jParser.makeHttpRequest(Constants.FORM_URL, "POST", nameValuePairs);
                // The success field is compared as text, so only the string "true" counts. On
                // success the reply's data.guest_list carries the full updated list.
                if (json.getString("success").compareTo("true") == 0) {
                    Log.e("xxx", "+++++++++" + json.toString());
                    JSONObject jsonObj = json.getJSONObject("data");
                    guestListUpdated = jsonObj.getString("guest_list");
                    resultValue = "success";
                }

                else{
                    // When the server refuses, its errors text replaces the default message shown
                    // to the user.
                    error =  json.getString("errors");
                    resultValue = "error";
                }
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (JSONException e) {
                Log.e("JSONException", e.toString());
                e.printStackTrace();
            }
            // If an IllegalStateException or JSONException is caught, resultValue stays "error".
            return resultValue;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
                // On success the field is cleared, and the adapter is replaced with one built from
                // the server's list. It uses the same quote-splitting rule as loadData, and
                // guestArray itself is left unchanged.
                if (result.compareTo("success") == 0) {
                    nameEntry.setText("");
                    Toast.makeText(FormsActivity.this, "Guest name added successfully!", Toast.LENGTH_SHORT).show();
                    ArrayList<String> updatesArrayList = new ArrayList<String>();

                    if (guestListUpdated != null) {

                        String splitterString[] = guestListUpdated.split("\"");
                        for (String split : splitterString) {
                            if ((split.length() > 2) && (split.compareTo(",") != 0)) {
                                System.out.println(split);
                                updatesArrayList.add(split);
                            }
                        }
                        ArrayAdapter<String> adapterUpdated = new ArrayAdapter<String>(FormsActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, updatesArrayList);
                        adapter = adapterUpdated;
                        adapter.notifyDataSetChanged();
                        guestList.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(FormsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("JSONException", "Error: " + e.toString());
            }

        }
    }
}
