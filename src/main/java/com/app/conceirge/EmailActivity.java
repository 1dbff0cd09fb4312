/*
 * Shows an email request form built from one entry of the shared email list, and posts what the
 * user types to a server. onCreate reads the title and list index from the launching intent, then
 * initLayout binds the views and setLayout copies the entry's labels, date flags, disclaimer
 * settings and recipient into fields. It shows only the rows whose labels are non-empty, and date
 * rows open a picker. Tapping send runs isValid, then submitData copies the typed text into string
 * fields, then EmailCallBack posts those fields in the background and closes the screen on
 * success. The string fields are written on the UI thread before the task starts and read from its
 * worker thread.
 */
package com.app.conceirge;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.JSONParser;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Emails;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, but only the send button is registered with it; the date
 * rows use their own anonymous listeners.
 */
public class EmailActivity extends ActionBarActivity implements View.OnClickListener {
    private String title;
    /**
     * Position of the entry in Constants.emailList whose layout and recipient this screen uses,
     * taken from the "menuItemID" extra.
     */
    private int index;
    TextView emailContent;
    
    EditText field1_value,field2_value,field3_value,field4_value,field5_value,field6_value,field7_value,field8_value;
    EditText messageContent;
    CheckBox disclaimer;
    Button send;
    LinearLayout mainContent,field_1_layout,field_2_layout,field_3_layout,field_4_layout
    ,field_5_layout,field_6_layout,field_7_layout,field_8_layout;
    /**
     * One parser per activity, used only from EmailCallBack's background step to send the POST and
     * read the JSON answer.
     */
    JSONParser jParser = new JSONParser();
    TextView field_1_label,field_2_label,field_3_label,field_4_label
    ,field_5_label,field_6_label,field_7_label,field_8_label;
    
    private List<Emails> emailList;
    /**
     * Overwritten on every call to isValid(), so it only reflects the most recent send tap.
     */
    private boolean isValid=false;
    /**
     * Set by doInBackground to "success" or "error" and returned to onPostExecute, which compares
     * it against "success".
     */
    private String resultValue;
    /**
     * Message shown when the send fails; it starts as a generic retry text and is replaced by the
     * server's "errors" value when the answer has one.
     */
    private String error;
	/**
	 * Decides only whether the checkbox shows the disclaimer text; booDisclaimerValue decides
	 * whether the box is visible and must be ticked.
	 */
	private boolean booDisclaimerShow;
	private boolean booDisclaimerValue;
	private String strDisclaimerText;
	private String strEmailContent;
	/**
	 * Labels of the eight optional rows; an empty label means the row is hidden and nothing is
	 * read from it.
	 */
	private String strField1;
	private String strField2;
	private String strField3;
	private String strField4;
	private String strField5;
	private String strField6;
	private String strField7;
	private String strField8;
	/**
	 * When true, the matching row takes its value from a date picker instead of the keyboard.
	 */
	private boolean field1_isDate;
	private boolean field2_isDate;
	private boolean field3_isDate;
	private boolean field4_isDate;
	private boolean field5_isDate;
	private boolean field6_isDate;
	private boolean field7_isDate;
	private boolean field8_isDate;
	/**
	 * Values sent with each label: typed text for shown rows, or "" for hidden rows, which
	 * setLayout sets.
	 */
	private String str_Field1;
	private String str_Field2;
	private String str_Field3;
	private String str_Field4;
	private String str_Field5;
	private String str_Field6;
	private String str_Field7;
	private String str_Field8;
	/**
	 * Recipient list from the entry, with semicolons turned into commas by setLayout.
	 */
	private String emailToSend;
	private String str_message;
	private String str_EmailContent;
	/**
	 * Shared by all eight date pickers; each tap refills them with today's date, so a picker
	 * always opens on today rather than on the last chosen date.
	 */
	private int mYear,mMonth,mDay;
	private boolean boo_DisclaimerValue;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_email);
		// No null check: the activity expects both "title" and "menuItemID" extras in the intent
		// that starts it.
		Bundle extras = getIntent().getExtras();

        title = extras.getString("title");
        index = extras.getInt("menuItemID");
        getSupportActionBar().setTitle(title);
		
		// Portrait is forced only when the resource flag is set, so configurations can differ in
		// whether rotation is allowed.
		if (getResources().getBoolean(R.bool.portrait_only)) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }

	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    // Status bar colouring needs API 21; the system-bar flag must be set before
	    // setStatusBarColor has any effect.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	      getWindow().setStatusBarColor(Color.parseColor("#000000"));
	    }

		// The views must be bound first, because setLayout writes labels, visibility and listeners
		// into them.
		initLayout();
        // Must be assigned before setLayout, which reads the entry at index from this list.
        emailList = Constants.emailList;
        setLayout();
        // Attached last, after the form is filled in, so a send cannot run on a form that has not
        // been set up.
        send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both helpers are called in order: validation first, then capture of the inputs, and only
		// then the background send.
		if(isValid())
		{
			// The typed values must be copied on the UI thread before the task starts, since
			// doInBackground reads only these string fields and never the views.
			submitData();
            new EmailCallBack().execute();
		}
	}
    
    /**
     * Runs every check instead of returning at the first failure, so an empty message and an
     * unticked disclaimer each show their own toast.
     */
    private boolean isValid()
    {
        isValid=true;
                
        // Only a zero-length message fails; a message of spaces passes.
        if(messageContent.getText().toString().compareTo("")==0) {
        	isValid=false;
        	Toast.makeText(this, "Please fill the Message field!", Toast.LENGTH_SHORT).show();
        }
        
        // The tick is demanded only when the entry asks for confirmation; booDisclaimerShow plays
        // no part here.
        if(booDisclaimerValue) {
        	if (disclaimer.isChecked())
        	{
        	}
        	else
        	{
        		isValid=false;
        		Toast.makeText(this, "Please check the Disclaimer Checkbox!", Toast.LENGTH_SHORT).show();
        	}        	
        }
        
        return isValid;
    }
    
    /**
     * Reads only the rows whose labels are non-empty; hidden rows keep the "" that setLayout gave
     * them. For a date row the value is the text the picker wrote, or "" if no date was picked.
     */
    public void submitData()
    {
		// The same label test as in setLayout, so exactly the visible rows are read.
		if (strField1.compareTo("")!=0) {
			str_Field1=field1_value.getText().toString();
        } 

		if (strField2.compareTo("")!=0) {
			str_Field2=field2_value.getText().toString();
        } 

		if (strField3.compareTo("")!=0) {
			str_Field3=field3_value.getText().toString();
        } 

		if (strField4.compareTo("")!=0) {
			str_Field4=field4_value.getText().toString();
        } 

		if (strField5.compareTo("")!=0) {
			str_Field5=field5_value.getText().toString();
        } 

		if (strField6.compareTo("")!=0) {
			str_Field6=field6_value.getText().toString();
        } 
		if (strField7.compareTo("")!=0) {
			str_Field7=field7_value.getText().toString();
        } 
		if (strField8.compareTo("")!=0) {
			str_Field8=field8_value.getText().toString();
        } 
		
		// Read without trimming, so it is sent exactly as typed.
		str_message=messageContent.getText().toString();
    }
    
    /**
     * Binds all views in the activity_email layout to fields; it has to run after setContentView
     * and before anything uses those fields.
     */
    public void initLayout()
    {
    	mainContent=(LinearLayout) findViewById(R.id.main_contentemail);

    	field_1_layout=(LinearLayout) findViewById(R.id.field_1_layout);
    	field_1_label=(TextView) findViewById(R.id.field_1_label);
    	field1_value=(EditText) findViewById(R.id.field1);

    	field_2_layout=(LinearLayout) findViewById(R.id.field_2_layout);
    	field_2_label=(TextView) findViewById(R.id.field_2_label);
    	field2_value=(EditText) findViewById(R.id.field2);

    	field_3_layout=(LinearLayout) findViewById(R.id.field_3_layout);
    	field_3_label=(TextView) findViewById(R.id.field_3_label);
    	field3_value=(EditText) findViewById(R.id.field3);

    	field_4_layout=(LinearLayout) findViewById(R.id.field_4_layout);
    	field_4_label=(TextView) findViewById(R.id.field_4_label);
    	field4_value=(EditText) findViewById(R.id.field4);

    	field_5_layout=(LinearLayout) findViewById(R.id.field_5_layout);
    	field_5_label=(TextView) findViewById(R.id.field_5_label);
    	field5_value=(EditText) findViewById(R.id.field5);

    	field_6_layout=(LinearLayout) findViewById(R.id.field_6_layout);
    	field_6_label=(TextView) findViewById(R.id.field_6_label);
    	field6_value=(EditText) findViewById(R.id.field6);
    	
    	field_7_layout=(LinearLayout) findViewById(R.id.field_7_layout);
    	field_7_label=(TextView) findViewById(R.id.field_7_label);
    	field7_value=(EditText) findViewById(R.id.field7);

    	field_8_layout=(LinearLayout) findViewById(R.id.field_8_layout);
    	field_8_label=(TextView) findViewById(R.id.field_8_label);
    	field8_value=(EditText) findViewById(R.id.field8);

    	messageContent=(EditText) findViewById(R.id.message);
    	emailContent=(TextView) findViewById(R.id.emaildata);
    	disclaimer=(CheckBox) findViewById(R.id.disclaimer);
    	send=(Button) findViewById(R.id.send);
    }
    
	/**
	 * Copies one list entry into fields and shapes the form from it: rows are shown or hidden by
	 * label, date rows get a picker, the disclaimer is set up, and the message box is emptied.
	 */
	public void setLayout()
    {
		// The background colour string must be a form Color.parseColor accepts, or this line
		// throws.
		mainContent.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
		// Every getter below reads the same entry at index, so an index outside the list fails
		// here, before any field is set.
		strEmailContent=emailList.get(index).getBody_content();
		strField1=emailList.get(index).getField1();
		strField2=emailList.get(index).getField2();
		strField3=emailList.get(index).getField3();
		strField4=emailList.get(index).getField4();
		strField5=emailList.get(index).getField5();
		strField6=emailList.get(index).getField6();
		strField7=emailList.get(index).getField7();
		strField8=emailList.get(index).getField8();
		field1_isDate=emailList.get(index).isField1_is_date();
		field2_isDate=emailList.get(index).isField2_is_date();
		field3_isDate=emailList.get(index).isField3_is_date();
		field4_isDate=emailList.get(index).isField4_is_date();
		field5_isDate=emailList.get(index).isField5_is_date();
		field6_isDate=emailList.get(index).isField6_is_date();
		field7_isDate=emailList.get(index).isField7_is_date();
		field8_isDate=emailList.get(index).isField8_is_date();
		
		booDisclaimerShow=emailList.get(index).isShow_disclaimer();
		booDisclaimerValue=emailList.get(index).isConfirm_disclaimer();
		strDisclaimerText=emailList.get(index).getDisclaimer();
		
		emailToSend=emailList.get(index).getEmail_address();
		// Turns a semicolon-separated recipient list into a comma-separated one; a value with no
		// semicolons is unchanged.
		emailToSend=emailToSend.replace(";",",");
		
		// Clears any earlier text, so each call to setLayout starts with an empty message.
		messageContent.setText("");
		
		emailContent.setText(strEmailContent);
		
		// A non-empty label shows row 1 with that label; an empty label hides it. Rows 2 to 8
		// below repeat this exact pattern with their own views and flags.
		if (strField1.compareTo("")!=0) {
			field_1_layout.setVisibility(View.VISIBLE);
			field_1_label.setText(strField1);
			
			if(field1_isDate) {
				// With no input type and no focus, the keyboard never opens, so the only way to
				// fill this row is the click listener that opens the date picker.
				field1_value.setInputType(InputType.TYPE_NULL);
				field1_value.setFocusable(false);

				field1_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   // Calendar.MONTH counts from zero, which is the form DatePickerDialog
		                   // expects for its initial month.
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   // The picker's month is zero-based, so one is added,
		                                   // and there are no leading zeros: day 5, monthOfYear 2
		                                   // and year Y give "5-3-Y".
		                                   field1_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	// The row is hidden and its value set to "", so the POST still carries a field1_value
        	// pair, empty.
        	field_1_layout.setVisibility(View.GONE);
        	str_Field1="";
        }

		// Row 2 follows the same rules as row 1: shown with its label when non-empty, date-only
		// when flagged, otherwise hidden and sent as "".
		if (strField2.compareTo("")!=0) {
			field_2_layout.setVisibility(View.VISIBLE);
			field_2_label.setText(strField2);

			if(field2_isDate) {
				field2_value.setInputType(InputType.TYPE_NULL);
				field2_value.setFocusable(false);

				field2_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field2_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_2_layout.setVisibility(View.GONE);
        	str_Field2="";
        }

		// Row 3 follows the row 1 pattern.
		if (strField3.compareTo("")!=0) {
			field_3_layout.setVisibility(View.VISIBLE);
			field_3_label.setText(strField3);

			if(field3_isDate) {
				field3_value.setInputType(InputType.TYPE_NULL);
				field3_value.setFocusable(false);

				field3_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field3_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_3_layout.setVisibility(View.GONE);
        	str_Field3="";
        }

		// Row 4 follows the row 1 pattern.
		if (strField4.compareTo("")!=0) {
			field_4_layout.setVisibility(View.VISIBLE);
			field_4_label.setText(strField4);

			if(field4_isDate) {
				field4_value.setInputType(InputType.TYPE_NULL);
				field4_value.setFocusable(false);

				field4_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field4_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_4_layout.setVisibility(View.GONE);
        	str_Field4="";
        }
		
		// Row 5 follows the row 1 pattern.
		if (strField5.compareTo("")!=0) {
			field_5_layout.setVisibility(View.VISIBLE);
			field_5_label.setText(strField5);

			if(field5_isDate) {
				field5_value.setInputType(InputType.TYPE_NULL);
				field5_value.setFocusable(false);

				field5_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field5_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_5_layout.setVisibility(View.GONE);
        	str_Field5="";
        }

		// Row 6 follows the row 1 pattern.
		if (strField6.compareTo("")!=0) {
			field_6_layout.setVisibility(View.VISIBLE);
			field_6_label.setText(strField6);

			if(field6_isDate) {
				field6_value.setInputType(InputType.TYPE_NULL);
				field6_value.setFocusable(false);

				field6_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field6_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_6_layout.setVisibility(View.GONE);
        	str_Field6="";
        }
		
		// Row 7 follows the row 1 pattern.
		if (strField7.compareTo("")!=0) {
			field_7_layout.setVisibility(View.VISIBLE);
			field_7_label.setText(strField7);

			if(field7_isDate) {
				field7_value.setInputType(InputType.TYPE_NULL);
				field7_value.setFocusable(false);

				field7_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field7_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_7_layout.setVisibility(View.GONE);
        	str_Field7="";
        }

		// Row 8 follows the row 1 pattern.
		if (strField8.compareTo("")!=0) {
			field_8_layout.setVisibility(View.VISIBLE);
			field_8_label.setText(strField8);

			if(field8_isDate) {
				field8_value.setInputType(InputType.TYPE_NULL);
				field8_value.setFocusable(false);

				field8_value.setOnClickListener(new View.OnClickListener() {
		               public void onClick(View view) {			    		   
		                   // Process to get Current Date             
		                   final Calendar c = Calendar.getInstance();
		                   mYear = c.get(Calendar.YEAR);
		                   mMonth = c.get(Calendar.MONTH);
		                   mDay = c.get(Calendar.DAY_OF_MONTH);               
		                   // Launch Date Picker Dialog
		                   DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
		                           new DatePickerDialog.OnDateSetListener() {
		                               @Override
		                               public void onDateSet(DatePicker view, int year,
		                                       int monthOfYear, int dayOfMonth) {
		                                   field8_value.setText(dayOfMonth+ "-"+ (monthOfYear + 1) +"-"+ year);
		                               }
		                           }, mYear, mMonth, mDay);
		                   dpd.show();       
		                  }
		                 });
			}
        } else {
        	field_8_layout.setVisibility(View.GONE);
        	str_Field8="";
        }

        // Only the checkbox text depends on this flag; the three leading spaces come before the
        // disclaimer text.
        if(booDisclaimerShow) {
			disclaimer.setText("   "+strDisclaimerText);
        	boo_DisclaimerValue=false;
        } else {
			disclaimer.setText("");
        	boo_DisclaimerValue=false;
        }
		
        // Visibility follows the confirm flag, the same flag isValid checks, so a required box is
        // always on screen. If confirmation is required but the text flag is off, the box shows
        // with no text and must still be ticked.
        if(booDisclaimerValue) {
			disclaimer.setVisibility(View.VISIBLE);
        	
        } else {
			disclaimer.setVisibility(View.GONE);
        }
	}
	
    /**
     * Sends the form in the background with a progress dialog over the screen, then reports the
     * outcome on the UI thread. It is started with no parameters and reads everything from the
     * activity's fields.
     */
    class EmailCallBack extends AsyncTask<String, String, String> 
    {
        /**
         * Built with the activity as its context when the task object is created, which happens on
         * the UI thread in onClick.
         */
        private ProgressDialog progressDialog = new ProgressDialog(EmailActivity.this);
        InputStream inputStream = null;

        /**
         * Runs on the UI thread before the request, so the dialog is already showing while the
         * POST is in flight.
         */
        protected void onPreExecute() {
        	progressDialog.setMessage("Submitting Details..");
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    // Cancelling the dialog cancels the task. AsyncTask then calls onCancelled
                    // instead of onPostExecute, so no toast appears and the activity stays open.
                    EmailCallBack.this.cancel(true);
                }
            });
        }
        
        @Override
        protected String doInBackground(String... params) {
        					
							// The POST body holds the message, the recipients, all eight
							// label/value pairs including hidden ones, and the screen title as the
							// subject.
							ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    						
    						nameValuePairs.add(new BasicNameValuePair("body", str_message));
    						nameValuePairs.add(new BasicNameValuePair("email_address", emailToSend));
    						// Labels are sent next to values, so each value arrives with the
    						// caption the user saw; a hidden row sends an empty label and an empty
    						// value.
    						nameValuePairs.add(new BasicNameValuePair("field1_label", strField1));
    						nameValuePairs.add(new BasicNameValuePair("field1_value", str_Field1));
    						nameValuePairs.add(new BasicNameValuePair("field2_label", strField2));
    						nameValuePairs.add(new BasicNameValuePair("field2_value", str_Field2));
    						nameValuePairs.add(new BasicNameValuePair("field3_label", strField3));
    						nameValuePairs.add(new BasicNameValuePair("field3_value", str_Field3));
    						nameValuePairs.add(new BasicNameValuePair("field4_label", strField4));
    						nameValuePairs.add(new BasicNameValuePair("field4_value", str_Field4));
    						nameValuePairs.add(new BasicNameValuePair("field5_label", strField5));
    						nameValuePairs.add(new BasicNameValuePair("field5_value", str_Field5));
    						nameValuePairs.add(new BasicNameValuePair("field6_label", strField6));
    						nameValuePairs.add(new BasicNameValuePair("field6_value", str_Field6));
    						nameValuePairs.add(new BasicNameValuePair("field7_label", strField7));
    						nameValuePairs.add(new BasicNameValuePair("field7_value", str_Field7));
    						nameValuePairs.add(new BasicNameValuePair("field8_label", strField8));
    						nameValuePairs.add(new BasicNameValuePair("field8_value", str_Field8));
    						// The subject is the title from the launching intent, the same text
    						// shown in the action bar.
    						nameValuePairs.add(new BasicNameValuePair("subject", title));
    						
                // Making HTTP Request; the send counts as failed until the answer says otherwise.
                resultValue = "error";
                // Reset on every run, so a failure with no server text shows this generic message.
                error = "Request failed, please try again!";
                try {
                    // Get the complete JSON.
                	JSONObject json = jParser.makeHttpRequest(Constants.EMAIL_URL, "POST", nameValuePairs);
                	
                	// Only a "success" value whose text is exactly "true" counts as success. Any
                	// other value, such as "1" or "TRUE", falls through and reads "errors"
                	// instead. A missing key throws JSONException, and then resultValue stays
                	// "error".
                	if(  ( json.getString("success")).compareTo("true")==0 ) {
                		resultValue="success";
                		
                	} else {
                		// This read can throw JSONException too; in that case error keeps the
                		// generic text and resultValue stays "error".
                		error= json.getString("errors");
                		resultValue="error";
                	}
                	
                } catch (IllegalStateException e) {
                    // Both catch blocks only log, and the method still returns the "error" set
                    // earlier, so the user sees the failure toast.
                    Log.e("IllegalStateException", "" + e.toString());
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                    e.printStackTrace();
                }
        			
        	// The returned value is handed to onPostExecute on the UI thread.
        	return resultValue;
        }

        /**
         * Runs on the UI thread. It dismisses the dialog first so the toast is not hidden behind
         * it, then either closes the screen or shows the error.
         */
        protected void onPostExecute(String result) {
            try {
            	progressDialog.dismiss();
            	
        		// Any result other than "success" shows the stored error text.
        		if(result.compareTo("success")==0) {
        			// On success the activity finishes, which returns the user to the previous
        			// screen; the form is not reset.
        			Toast.makeText(EmailActivity.this, "Email sent successfully.", Toast.LENGTH_SHORT).show();
        			EmailActivity.this.finish();
        			
                } else {
                	// The error field was set by doInBackground on the worker thread, and
                	// AsyncTask makes that write visible here.
                	Toast.makeText(EmailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception while dismissing or showing the toast is logged and dropped, so
                // this step never crashes the activity.
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }
}
