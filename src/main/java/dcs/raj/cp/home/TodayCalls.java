/*
 * Shows the logged-in engineer's call notes fetched as JSON from a server, lets the user search
 * them by a chosen column, and submits a service report for a tapped call. onCreate binds the
 * views and reads the engineer key from the login session, then getAllList starts LoadCalls and
 * installs the row-click dialog flow; the search button runs serchList, which starts LoadSearch
 * and installs the same flow. Each background task fills a list of string maps that a
 * SimpleAdapter binds to visible and hidden TextViews in every row, and the click dialogs read
 * those TextViews back to build either a CallReport intent or the values ServiceUpdate sends. The
 * tasks share pDialog and the And_*, Dlexpense and typeof fields as activity state, so those
 * fields must be set on the UI thread before a ServiceUpdate is executed.
 */
package dcs.raj.cp.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mirarix.coldpoint.R;
import com.mirarix.coldpoint.map.LocationMap;

import dcs.raj.cp.helper.AlertDialogManager;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.helper.LoginManager;
import dcs.raj.cp.model.PendingCalls_B;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two search-bar buttons and as its own item-selected
 * listener for the search-category spinner, so onClick and onItemSelected dispatch on the view id.
 */
public class TodayCalls extends ListActivity implements  View.OnClickListener,AdapterView.OnItemSelectedListener {

	Spinner sp_srch_cat;
	EditText et_srch_cat;
	Button bn_srch_cat,bn_srch_cat_back;
	/**
	 * Service-type labels for the prompt dialog spinner; the order matters because the row-click
	 * code preselects entries by index 1 to 5.
	 */
	ArrayList<String> list_se_type;
	ArrayAdapter<String> ary_apt_se_type;
	/**
	 * Kept as a field so the nested dialog listeners can inflate the prompt layout and build
	 * dialogs against this activity.
	 */
	final Context context = this;

	// connection detector
	ConnectionDetector cd;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// Session Manager Class
	LoginManager l_manager;

	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * Values taken from the prompt dialog: the typed text, the selected service label, and the
	 * numeric code string that ServiceUpdate sends as SerTinSerType.
	 */
	String Dlexpense,typ,typeof;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	/**
	 * Rows of the full call list, one map per call keyed by the Tab_* constants; getAllList
	 * replaces it on each reload so old rows are not kept.
	 */
	ArrayList<HashMap<String, String>> callsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows of the latest search result; serchList recreates it before each LoadSearch run.
	 */
	ArrayList<HashMap<String, String>> searchList;

	/**
	 * Typed copy of each call parsed by LoadCalls; LoadSearch does not add to it.
	 */
	ArrayList<PendingCalls_B> pending_calls_ary_list;
	// engineer key and search values
	String eng_key , mycid, p_searchclmn , p_searchval , album_name ,mynamee;
	/**
	 * Identifiers copied from the tapped row's hidden TextViews on the UI thread, then read by
	 * ServiceUpdate on its background thread.
	 */
	String And_BN_ClnIntEedId , And_BN_ClnIntId, And_BN_CstIntId, And_CN_No, And_CN_Date,And_CN_CalledStatus,And_CN_Type,And_BN_ClnIntCmpId,And_BN_ClnIntSysId;
	

	/**
	 * Server endpoints for the full list, the search and the report submission; all three are
	 * called with GET through jsonParser.
	 */
	private static final String URL_Calls = "https://crm.example/Android/fieldcrm/Todaycallsnew.php";
	private static final String URL_Search = "https://crm.example/Android/fieldcrm/callnoteview_new.php";
	private static final String URL_Report = "https://crm.example/Android/fieldcrm/CP_Onsite_ServiceReport.php";
	
	

	//name of json attributes
	private static final String Tab_Customer_Name = "Customer Name";
	/**
	 * JSON keys of each call object; the same strings serve as the map keys and as the
	 * SimpleAdapter "from" keys, so they must match the server's field names exactly.
	 */
	private static final String Tab_Type = "Type";
	private static final String Tab_EquipmentSerial_No = "EquipmentSerial No";
	private static final String Tab_CustomerDetails = "CustomerDetails";
	private static final String Tab_CompanyName = "CompanyName";
	private static final String Tab_CallNote_No = "CallNote No";
	private static final String Tab_CallNote_Date = "CallNote Date";
	private static final String Tab_CalledStatus = "CalledStatus";
	private static final String Tab_FinancialYear = "FinancialYear";
	private static final String Tab_Location="Location";

	/**
	 * Keys of the identifier fields that are bound to the hidden BN_* views of each row and read
	 * back when a row is tapped.
	 */
	private static final String Tab_ClnIntEedId = "ClnIntEedId";
	private static final String Tab_ClnIntId = "ClnIntId";
	private static final String Tab_ClnIntCmpId= "ClnIntCmpId";
	private static final String Tab_ClnIntEqhId= "ClnIntEqhId";
	private static final String Tab_CstIntId= "CstIntId";
	private static final String Tab_ClnIntSysId= "ClnIntSysId";

	/**
	 * r_result holds the spinner label; r_final holds the column name derived from it in
	 * onItemSelected and sent as searchclmn.
	 */
	String r_result,r_final;
	/**
	 * Current timestamp and date, captured by ServiceUpdate just before its request is built.
	 */
	private String cur_date_time;
	private String cur_date;

	ListView lv;
	ListAdapter adapter;
	


	/**
	 * Header labels shown in list mode and hidden while the search bar is shown.
	 */
	TextView tv_o_1, tv_o_2, tv_o_3, tv_o_4, tv_o_5, tv_o_6,tv_o_7, tv_o_8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initRaj must bind the views before setAllRec uses them in getAllList, and
		// startSession must set mycid before getAllList copies it into eng_key.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_calls);



		initRaj();
		startSession();
	
		cd = new ConnectionDetector();
		// Without a connection only a toast appears; no list is loaded and no row-click listener
		// is installed.
		if (cd.is_Rconnected(getApplicationContext())) {
			getAllList();
		} else {
			Toast.makeText(getApplicationContext(), "Not connected to Internet",Toast.LENGTH_SHORT).show();	
		}
		
	}
	/**
	 * Reloads the full list and (re)installs the row-click flow; also called from the search bar's
	 * back button.
	 */
	public void getAllList()
	{
		// Switches the header back from search mode to list mode.
		setAllRec();
		eng_key = mycid;
		// Fresh lists so a reload does not append the new rows to the previous ones.
		callsList = new ArrayList<HashMap<String, String>>();
		pending_calls_ary_list =new ArrayList<PendingCalls_B>();

		// loading the calls in background thread
		new LoadCalls().execute(); ///Main call information
		
		lv = getListView();
		// Tap flow: a location check dialog leads either to the map or to a door-lock dialog;
		// door-lock Yes opens the expense and service-type prompt that ends in ServiceUpdate, and
		// door-lock No opens CallReport.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View view, final int position, long id) {
				// Both dialogs are themed through a ContextThemeWrapper with popup_theme.
				AlertDialog.Builder ad=new AlertDialog.Builder
						( new ContextThemeWrapper(TodayCalls.this, R.style.popup_theme));
				ad.setMessage("Are You In Exact Location?..,");
				ad.setTitle("Field Conformation!");
				ad.setIcon(R.drawable.location);
				ad.setInverseBackgroundForced(false);
				// Yes on the location check opens the door-lock question.
				ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						AlertDialog.Builder ad=new AlertDialog.Builder
								( new ContextThemeWrapper(TodayCalls.this, R.style.popup_theme));
						ad.setMessage("DoorLock?..,");
						ad.setTitle("DOOR LOCK!");
						ad.setIcon(R.drawable.doorl);
						ad.setInverseBackgroundForced(false);
						// Yes on the door-lock question opens the prompt for expense text and
						// service type.
						ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {

								// get prompts.xml view
								LayoutInflater li = LayoutInflater.from(context);
								// Inflated with a null parent because the dialog, not a view
								// group, owns the prompt layout.
								View promptsView = li.inflate(R.layout.prompts, null);

								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

								// set prompts.xml to be the layout file of the alertdialog builder
								alertDialogBuilder.setView(promptsView);

								final EditText userInput = (EditText) promptsView
										.findViewById(R.id.editTextDialogUserInput);
                                final Spinner tp=(Spinner)promptsView.findViewById(R.id.edit_ser_type);
								// The shared adapter keeps the labels in list_se_type order, so
								// the positions used below refer to that list.
								tp.setAdapter(ary_apt_se_type);
								// When the row's status equals one of the five service labels, the
								// spinner is set to that label's index and locked; for example
								// "PMS" selects position 2. Any other status leaves the spinner at
								// "Select" and editable.
								String my_CN_CalledStatus=((TextView) view.findViewById(R.id.BN_CalledStatus)).getText().toString();
								if(my_CN_CalledStatus.equals("Break Down")){
									tp.setSelection(1);
									tp.setEnabled(false);
								}
								else if(my_CN_CalledStatus.equals("PMS")){
									tp.setSelection(2);
									tp.setEnabled(false);
								}
								else if(my_CN_CalledStatus.equals("Follow Up")){
									tp.setSelection(3);
									tp.setEnabled(false);
								}
								else if(my_CN_CalledStatus.equals("Over Hauling")){
									tp.setSelection(4);
									tp.setEnabled(false);
								}
								else if(my_CN_CalledStatus.equals("Commissioning")){
									tp.setSelection(5);
									tp.setEnabled(false);
								}

								// set dialog message
								alertDialogBuilder
										.setCancelable(false)
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int id) {
														// Read when OK is tapped; the expense text may be
														// empty and is sent as it is.
														Dlexpense = userInput.getText().toString();
														typ =tp.getSelectedItem().toString();
														// A builder button closes the dialog even after this
														// early return, so the user must tap the row again
														// to retry.
														if(typ.equals("Select")) {
															Toast.makeText(getApplicationContext(), "Select Service Type", Toast.LENGTH_SHORT).show();
															return;
														}
														// Converts the label to the code string sent to the
														// server, for example "Break Down" gives "1" and
														// "Commissioning" gives "6"; each of the five
														// spinner labels sets a code.
														if(typ.equals("Break Down")){
															typeof="1";
														}
														if(typ.equals("Door Lock")){
															typeof="2";
														}
														if(typ.equals("PMS")){
															typeof="3";
														}
														if(typ.equals("Follow Up")){
															typeof="4";
														}
														if(typ.equals("Over Hauling")){
															typeof="5";
														}
														if(typ.equals("Commissioning")){
															typeof="6";
														}
														// Identifiers come from the row's hidden TextViews,
														// so the row layout must keep those ids bound by the
														// adapter.
														And_BN_ClnIntEedId= ((TextView) view.findViewById(R.id.BN_ClnIntEedId)).getText().toString();
														And_BN_ClnIntId=((TextView) view.findViewById(R.id.BN_ClnIntId)).getText().toString();
														And_CN_Date=((TextView) view.findViewById(R.id.CN_Date)).getText().toString();
														And_BN_ClnIntCmpId=((TextView) view.findViewById(R.id.BN_ClnIntCmpId)).getText().toString();
														And_BN_ClnIntSysId=((TextView) view.findViewById(R.id.BN_ClnIntSysId)).getText().toString();
														And_BN_CstIntId=((TextView) view.findViewById(R.id.BN_CstIntId)).getText().toString();

														// A new task instance each time, because an
														// AsyncTask can run only once.
														new ServiceUpdate().execute();


													}
												})
										.setNegativeButton("Cancel",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int id) {
														// Closes the prompt without saving anything.
														dialog.cancel();
													}
												});

								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();

								// show it
								alertDialog.show();

							}
						});
						// No on the door-lock question skips the report and opens CallReport with
						// every value of the tapped row.
						ad.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent i =new Intent(getApplicationContext(),CallReport.class);
								String st_BN_ClnIntEedId= ((TextView) view.findViewById(R.id.BN_ClnIntEedId)).getText().toString();
								String st_BN_ClnIntId=((TextView) view.findViewById(R.id.BN_ClnIntId)).getText().toString();
								String st_CN_No= ((TextView) view.findViewById(R.id.CN_No)).getText().toString();
								String st_CN_Date=((TextView) view.findViewById(R.id.CN_Date)).getText().toString();
								String st_BN_ClnIntCmpId=((TextView) view.findViewById(R.id.BN_ClnIntCmpId)).getText().toString();
								String st_BN_ClnIntSysId= ((TextView) view.findViewById(R.id.BN_ClnIntSysId)).getText().toString();
								String st_BN_CstIntId= ((TextView) view.findViewById(R.id.BN_CstIntId)).getText().toString();
								String st_CN_Type= ((TextView) view.findViewById(R.id.CN_Type)).getText().toString();
								String st_BN_ClnIntEqhId=((TextView) view.findViewById(R.id.BN_ClnIntEqhId)).getText().toString();
								String st_CN_CalledStatus=((TextView) view.findViewById(R.id.BN_CalledStatus)).getText().toString();

								i.putExtra("st_BN_ClnIntEedId", st_BN_ClnIntEedId);
								i.putExtra("st_BN_ClnIntId", st_BN_ClnIntId);
								i.putExtra("st_CN_No", st_CN_No);
								i.putExtra("st_CN_Date", st_CN_Date);
								i.putExtra("st_BN_ClnIntCmpId", st_BN_ClnIntCmpId);
								i.putExtra("st_BN_ClnIntSysId", st_BN_ClnIntSysId);
								i.putExtra("st_BN_CstIntId", st_BN_CstIntId);
								i.putExtra("st_CN_Type", st_CN_Type);
								i.putExtra("st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
								i.putExtra("st_CN_CalledStatus", st_CN_CalledStatus);

								// Besides the row values, CallReport receives the engineer key as
								// E_ID and class_name set to true.
								i.putExtra("E_ID",mycid);
								i.putExtra("class_name",true);

								startActivity(i);
								// Finishing here means Back from CallReport does not return to
								// this list.
								finish();

							}
						});
						ad.show();
					}
				});
				// The negative button of the location check is labelled "On Map" and opens the
				// customer's location instead.
				ad.setNegativeButton("On Map", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						showOnMap(view);
					}
				});
				ad.show();		
			}
		});
		
	}
	// "On Map" of a call row: its customer's location on the map, or a toast when none is stored
	void showOnMap(View view) {
		// A missing location reaches the row as the text "null", since org.json's getString turns
		// a JSON null into that string, so the check compares against the literal.
		String st_BN_Location=((TextView) view.findViewById(R.id.BN_Location)).getText().toString();
		if(!st_BN_Location.equals("null")) {
			Intent intent = new Intent(TodayCalls.this, LocationMap.class);
			intent.putExtra("st_BN_Location", st_BN_Location);
			startActivity(intent);
		}else{
			Log.d("Customer Location Is Not Stored",st_BN_Location);
			Toast.makeText(getApplicationContext(), "Customer Location Is Not Stored", Toast.LENGTH_LONG).show();
		}
	}
	public void getSERList()
	{
		
	}
	/**
	 * Binds the layout views, registers this activity as listener, and builds the service-type
	 * adapter used by the prompt dialog.
	 */
	public void initRaj()
	{
		sp_srch_cat=(Spinner)findViewById(R.id.sp_srch_cat);
		et_srch_cat=(EditText)findViewById(R.id.et_srch_cat);

		bn_srch_cat=(Button)findViewById(R.id.bn_srch_cat);
		bn_srch_cat_back=(Button)findViewById(R.id.bn_srch_cat_back);

		tv_o_1=(TextView)findViewById(R.id.tv_o_1);
		tv_o_2=(TextView)findViewById(R.id.tv_o_2);
		tv_o_3=(TextView)findViewById(R.id.tv_o_3);
		tv_o_4=(TextView)findViewById(R.id.tv_o_4);
		tv_o_5=(TextView)findViewById(R.id.tv_o_5);
		tv_o_6=(TextView)findViewById(R.id.tv_o_6);
		tv_o_7=(TextView)findViewById(R.id.tv_o_7);
		tv_o_8=(TextView)findViewById(R.id.tv_o_8);

		bn_srch_cat.setOnClickListener(this);
		bn_srch_cat_back.setOnClickListener(this);
		// Selecting a category fires onItemSelected, which sets r_final before any search runs.
		sp_srch_cat.setOnItemSelectedListener(this);

		// service types offered in the prompt dialog
		list_se_type=new ArrayList<String>();
		list_se_type.add("Select");
		list_se_type.add("Break Down");
		list_se_type.add("PMS");
		list_se_type.add("Follow Up");
		list_se_type.add("Over Hauling");
		list_se_type.add("Commissioning");
		// Both the spinner row and its drop-down use the same spinner_row layout.
		ary_apt_se_type=new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_row, list_se_type);
		ary_apt_se_type.setDropDownViewResource(R.layout.spinner_row);



	}
	/**
	 * Current local time as month/day/four-digit year plus a 24-hour hour without a leading zero,
	 * minutes and seconds; sent as cur_date_time.
	 */
	public String   giveDate()
	{
		Calendar cal=Calendar.getInstance();
		SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy H:mm:ss");
		return sdf.format(cal.getTime());
	}
	/**
	 * Current local date in the same month/day/year form, without time; sent as cur_date.
	 */
	public String   giveDt()
	{
		Calendar cal=Calendar.getInstance();
		SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");
		return sdf.format(cal.getTime());
	}
	/**
	 * Runs the login check first, then reads the engineer key stored under "E_key" into mycid,
	 * which the list, search and report requests all send as UsrVarLogin.
	 */
	public void startSession()
	{
		l_manager=new LoginManager(getApplicationContext());
		l_manager.ckeckLogin();
		HashMap<String, String> user=l_manager.getKeyDetails();
		mycid = user.get("E_key");

	}

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Calls finish after the default back handling, so the activity ends even if the default
	 * handling did not close it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	
	}
	@Override
	public void onClick(View arg0) 
	{
		// Search runs the query; back leaves search mode by reloading the whole list.
		switch (arg0.getId()) {

			case R.id.bn_srch_cat:
				serchList();
				break;

			case R.id.bn_srch_cat_back:
				getAllList();

				break;
		}

	}
	/**
	 * Runs a search only when a category other than "Select" is chosen and the search text is not
	 * empty; otherwise it shows an error on the text field or a toast.
	 */
	public void serchList()
	{
		searchList = new ArrayList<HashMap<String, String>>();
		if(!sp_srch_cat.getSelectedItem().toString().equals("Select"))
		{
			if(!et_srch_cat.getText().toString().equals(""))
			{
				// r_final holds the server column set by onItemSelected for the chosen category.
				p_searchclmn=r_final;
				p_searchval=et_srch_cat.getText().toString();
				
				// Restores the header labels and hides the search bar before results load.
				setAllRec();
				new LoadSearch().execute();
				
				lv = getListView();
				// Installs the same tap flow as getAllList, since the search rows carry the same
				// view ids.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, final View view, int position, long id) {
						AlertDialog.Builder ad=new AlertDialog.Builder
								( new ContextThemeWrapper(TodayCalls.this, R.style.popup_theme));
						ad.setMessage("Are You In Exact Location?..,");
						ad.setTitle("Field Conformation!");
						ad.setIcon(R.drawable.location);
						ad.setInverseBackgroundForced(false);
						ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								AlertDialog.Builder ad=new AlertDialog.Builder
										( new ContextThemeWrapper(TodayCalls.this, R.style.popup_theme));
								ad.setMessage("DoorLock?..,");
								ad.setTitle("DOOR LOCK!");
								ad.setIcon(R.drawable.doorl);
								ad.setInverseBackgroundForced(false);
								ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int i) {

										// get prompts.xml view
										LayoutInflater li = LayoutInflater.from(context);
										View promptsView = li.inflate(R.layout.prompts, null);

										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

										// set prompts.xml to be the layout file of the alertdialog builder
										alertDialogBuilder.setView(promptsView);

										final EditText userInput = (EditText) promptsView
												.findViewById(R.id.editTextDialogUserInput);
										final Spinner tp=(Spinner)promptsView.findViewById(R.id.edit_ser_type);
										tp.setAdapter(ary_apt_se_type);
										String my_CN_CalledStatus=((TextView) view.findViewById(R.id.BN_CalledStatus)).getText().toString();
										if(my_CN_CalledStatus.equals("Break Down")){
											tp.setSelection(1);
											tp.setEnabled(false);
										}
										else if(my_CN_CalledStatus.equals("PMS")){
											tp.setSelection(2);
											tp.setEnabled(false);
										}
										else if(my_CN_CalledStatus.equals("Follow Up")){
											tp.setSelection(3);
											tp.setEnabled(false);
										}
										else if(my_CN_CalledStatus.equals("Over Hauling")){
											tp.setSelection(4);
											tp.setEnabled(false);
										}
										else if(my_CN_CalledStatus.equals("Commissioning")){
											tp.setSelection(5);
											tp.setEnabled(false);
										}

										// set dialog message
										alertDialogBuilder
												.setCancelable(false)
												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int id) {
																Dlexpense = userInput.getText().toString();
																typ =tp.getSelectedItem().toString();
																if(typ.equals("Select")) {
																	Toast.makeText(getApplicationContext(), "Select Service Type", Toast.LENGTH_SHORT).show();
																	return;
																}
																if(typ.equals("Break Down")){
																	typeof="1";
																}
																if(typ.equals("Door Lock")){
																	typeof="2";
																}
																if(typ.equals("PMS")){
																	typeof="3";
																}
																if(typ.equals("Follow Up")){
																	typeof="4";
																}
																if(typ.equals("Over Hauling")){
																	typeof="5";
																}
																if(typ.equals("Commissioning")){
																	typeof="6";
																}
																And_BN_ClnIntEedId= ((TextView) view.findViewById(R.id.BN_ClnIntEedId)).getText().toString();
																And_BN_ClnIntId=((TextView) view.findViewById(R.id.BN_ClnIntId)).getText().toString();
																And_CN_Date=((TextView) view.findViewById(R.id.CN_Date)).getText().toString();
																And_BN_ClnIntCmpId=((TextView) view.findViewById(R.id.BN_ClnIntCmpId)).getText().toString();
																And_BN_ClnIntSysId=((TextView) view.findViewById(R.id.BN_ClnIntSysId)).getText().toString();
																And_BN_CstIntId=((TextView) view.findViewById(R.id.BN_CstIntId)).getText().toString();

																new ServiceUpdate().execute();


															}
														})
												.setNegativeButton("Cancel",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int id) {
																dialog.cancel();
															}
														});

										// create alert dialog
										AlertDialog alertDialog = alertDialogBuilder.create();

										// show it
										alertDialog.show();

									}
								});
								ad.setNegativeButton("No", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent i =new Intent(getApplicationContext(),CallReport.class);
										String st_BN_ClnIntEedId= ((TextView) view.findViewById(R.id.BN_ClnIntEedId)).getText().toString();
										String st_BN_ClnIntId=((TextView) view.findViewById(R.id.BN_ClnIntId)).getText().toString();
										String st_CN_No= ((TextView) view.findViewById(R.id.CN_No)).getText().toString();
										String st_CN_Date=((TextView) view.findViewById(R.id.CN_Date)).getText().toString();
										String st_BN_ClnIntCmpId=((TextView) view.findViewById(R.id.BN_ClnIntCmpId)).getText().toString();
										String st_BN_ClnIntSysId= ((TextView) view.findViewById(R.id.BN_ClnIntSysId)).getText().toString();
										String st_BN_CstIntId= ((TextView) view.findViewById(R.id.BN_CstIntId)).getText().toString();
										String st_CN_Type= ((TextView) view.findViewById(R.id.CN_Type)).getText().toString();
										String st_BN_ClnIntEqhId=((TextView) view.findViewById(R.id.BN_ClnIntEqhId)).getText().toString();
										String st_CN_CalledStatus=((TextView) view.findViewById(R.id.BN_CalledStatus)).getText().toString();

										i.putExtra("st_BN_ClnIntEedId", st_BN_ClnIntEedId);
										i.putExtra("st_BN_ClnIntId", st_BN_ClnIntId);
										i.putExtra("st_CN_No", st_CN_No);
										i.putExtra("st_CN_Date", st_CN_Date);
										i.putExtra("st_BN_ClnIntCmpId", st_BN_ClnIntCmpId);
										i.putExtra("st_BN_ClnIntSysId", st_BN_ClnIntSysId);
										i.putExtra("st_BN_CstIntId", st_BN_CstIntId);
										i.putExtra("st_CN_Type", st_CN_Type);
										i.putExtra("st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
										i.putExtra("st_CN_CalledStatus", st_CN_CalledStatus);

										i.putExtra("E_ID",mycid);
										i.putExtra("class_name",true);

										startActivity(i);
										finish();

									}
								});
								ad.show();
							}
						});
						ad.setNegativeButton("On Map", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								showOnMap(view);


							}
						});
						ad.show();

					}
				});

			}
			else 
			{
				// Error text on the field itself; no request is sent.
				et_srch_cat.setError("Give Input To Search");
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Select Key To Search", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		// Only the search-category spinner is handled; the dialog spinner has no listener.
		switch (parent.getId()) {

			case R.id.sp_srch_cat:
				// Maps the shown label to the server column name, for example "Location" gives
				// "aravarname"; any other label, including "Select", gives "Select".
				r_result=parent.getItemAtPosition(position).toString();
				if(r_result.equals("Customer Name"))
				{
					r_final="cstvarname";
				}
				else if(r_result.equals("Location"))
				{
					r_final="aravarname";
				}
				else if(r_result.equals("Call Note Number"))
				{
					r_final="ClnIntNo";
				}
				else
				{
					r_final="Select";
				}

				break;

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	/**
	 * Fetches the engineer's calls in the background, fills callsList and pending_calls_ary_list,
	 * and binds the rows to the list on completion.
	 */
	class LoadCalls extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog 
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is shared by all three tasks; it cannot be cancelled, so it stays up until
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(TodayCalls.this);
			pDialog.setMessage("Loading Calls...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting calls json and parsing
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The only parameter is the engineer key copied from mycid in getAllList.
			params.add(new BasicNameValuePair("UsrVarLogin", eng_key));

			// getting JSON string from URL
			String json = jsonParser.makeHttpRequest(URL_Calls, "GET", params);
			Log.d("Tag_Calls", json);
			
			try {

				// Getting Array of Calls
				JSONArray jObj = new JSONArray(json);

				if(jObj!=null){
					// looping through All Calls
					for (int i = 0; i < jObj.length(); i++) {
						JSONObject c = jObj.getJSONObject(i);

						// getString throws when a key is missing, which stops the loop; rows
						// parsed before that stay in callsList and are still shown.
						String cn_ClnIntCmpId = c.getString(Tab_ClnIntCmpId);	
						String cn_ClnIntSysId= c.getString(Tab_ClnIntSysId);
						String cn_ClnIntId = c.getString(Tab_ClnIntId);	
						String cn_ClnIntEedId = c.getString(Tab_ClnIntEedId);
						String cn_CstIntId = c.getString(Tab_CstIntId);
						String cn_CallNote_No = c.getString(Tab_CallNote_No);
						String cn_CallNote_Date = c.getString(Tab_CallNote_Date);
						String cn_Customer_Name = c.getString(Tab_Customer_Name);
						String cn_Type = c.getString(Tab_Type);
						String cn_EquipmentSerial_No= c.getString(Tab_EquipmentSerial_No);
						String cn_CustomerDetails = c.getString(Tab_CustomerDetails);
						String cn_CalledStatus = c.getString(Tab_CalledStatus);
						String cn_CompanyName = c.getString(Tab_CompanyName);
						String CN_ClnIntEqhId= c.getString(Tab_ClnIntEqhId);
						String CN_Location=c.getString(Tab_Location);


						Log.d("Tag_CN_ClnIntEqhId2", CN_ClnIntEqhId);


						// Typed record built from the same fifteen values stored in the map.
						pending_calls_ary_list.add(new PendingCalls_B(cn_ClnIntSysId,cn_ClnIntCmpId,cn_ClnIntId,cn_ClnIntEedId,cn_CstIntId,CN_ClnIntEqhId,cn_CallNote_No,cn_CallNote_Date,cn_CompanyName,cn_EquipmentSerial_No,cn_Customer_Name,cn_CustomerDetails,cn_Type,cn_CalledStatus,CN_Location));							

						// Keyed by the Tab_* constants so the adapter can bind each value to its
						// view.
						HashMap<String, String> map = new HashMap<String, String>();

						// ClnInt Table Information
						map.put(Tab_ClnIntCmpId,cn_ClnIntCmpId);
						map.put(Tab_ClnIntSysId, cn_ClnIntSysId);
						map.put(Tab_ClnIntId,cn_ClnIntId);
						map.put(Tab_ClnIntEedId,cn_ClnIntEedId);
						map.put(Tab_CstIntId, cn_CstIntId);


						// adding each child node to HashMap key => value
						map.put(Tab_CallNote_No, cn_CallNote_No);
						map.put(Tab_CallNote_Date, cn_CallNote_Date);
						map.put(Tab_Customer_Name, cn_Customer_Name);
						map.put(Tab_Type, cn_Type);
						map.put(Tab_EquipmentSerial_No, cn_EquipmentSerial_No);
						map.put( Tab_CustomerDetails,cn_CustomerDetails);
						map.put( Tab_CompanyName,cn_CompanyName);
						map.put( Tab_CalledStatus,cn_CalledStatus);
						map.put( Tab_ClnIntEqhId,CN_ClnIntEqhId);
						map.put( Tab_Location,CN_Location);

						Log.d("Tag_CN_ClnIntEqhId3", CN_ClnIntEqhId);
						Log.d("Tab_Location", CN_Location);

						// adding HashList to ArrayList
						callsList.add(map);
					}}

			} catch (JSONException e) {
				e.printStackTrace();
				// The exception text serves as the error signal; a null return means the parse
				// completed.
				return e.toString();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/

		@Override

		protected void onPostExecute(String error) {
			// Dismisses first, then shows a toast on error but still binds whatever rows were
			// parsed.
			pDialog.dismiss();
			if (error != null)
				Toast.makeText(getApplicationContext(), "Calls Not Loaded", Toast.LENGTH_LONG).show();
			// onPostExecute already runs on the UI thread, so this Runnable runs right away.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The "from" keys and "to" view ids are paired by position, fifteen each, for
					// example Tab_CallNote_No to CN_No and Tab_Location to BN_Location; the BN_*
					// views are the ones the tap flow reads back.
					adapter = new SimpleAdapter(
							TodayCalls.this, callsList,
							R.layout.list_of_calls, new String[] {  Tab_CallNote_No,Tab_CallNote_Date, Tab_CompanyName, Tab_EquipmentSerial_No
									,Tab_Customer_Name,Tab_CustomerDetails,Tab_Type,Tab_ClnIntCmpId,Tab_ClnIntSysId,Tab_ClnIntId,Tab_ClnIntEedId,Tab_CstIntId,Tab_CalledStatus,Tab_ClnIntEqhId,Tab_Location}, new int[] { 
									R.id.CN_No,R.id.CN_Date, R.id.CN_Cmp_Nm, R.id.CN_Es_No
									,R.id.CN_Name,R.id.CN_Cus_Details,R.id.CN_Type,R.id.BN_ClnIntCmpId,R.id.BN_ClnIntSysId,R.id.BN_ClnIntId,R.id.BN_ClnIntEedId,R.id.BN_CstIntId,R.id.BN_CalledStatus,R.id.BN_ClnIntEqhId,R.id.BN_Location });


					((BaseAdapter) adapter).notifyDataSetChanged();

					// updating listview
					setListAdapter(adapter);
					((BaseAdapter) adapter).notifyDataSetChanged();

				}
			});

		}

	}
	
	/**
	 * Method Search_List
	 */
	class LoadSearch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog 
		 * */
		@Override
		protected void onPreExecute() {
			// Reuses the shared pDialog field, same as LoadCalls.
			super.onPreExecute();
			pDialog = new ProgressDialog(TodayCalls.this);
			pDialog.setMessage("Loading Calls...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting searched calls json and parsing
		 * */
		@Override
		protected String doInBackground(String... args) {
			callsList.remove(getListView());
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Building Parameters
			params.add(new BasicNameValuePair("UsrVarLogin", mycid));
			// Column from the category spinner and the typed search text, both set in serchList
			// before the task starts.
			params.add(new BasicNameValuePair("searchclmn", p_searchclmn));
			params.add(new BasicNameValuePair("searchval", p_searchval));


			// getting JSON string from URL		
			String json = jsonParser.makeHttpRequest(URL_Search, "GET", params);

			Log.d("Tag_Calls", json);

			try
			{
				// Like LoadCalls, a non-array response throws and returns the error text.
				JSONArray jobj = new JSONArray(json);

				if(jobj!=null)
				{
					// looping through All Calls
					for (int i = 0; i < jobj.length(); i++) {
						JSONObject c = jobj.getJSONObject(i);

						String cn_ClnIntCmpId = c.getString(Tab_ClnIntCmpId);	
						String cn_ClnIntSysId= c.getString(Tab_ClnIntSysId);
						String cn_ClnIntId = c.getString(Tab_ClnIntId);	
						String cn_ClnIntEedId = c.getString(Tab_ClnIntEedId);
						String cn_CstIntId = c.getString(Tab_CstIntId);
						String cn_CallNote_No = c.getString(Tab_CallNote_No);
						String cn_CallNote_Date = c.getString(Tab_CallNote_Date);
						String cn_Customer_Name = c.getString(Tab_Customer_Name);
						String cn_Type = c.getString(Tab_Type);
						String cn_EquipmentSerial_No= c.getString(Tab_EquipmentSerial_No);
						String cn_CustomerDetails = c.getString(Tab_CustomerDetails);
						String cn_CalledStatus = c.getString(Tab_CalledStatus);
						String cn_CompanyName = c.getString(Tab_CompanyName);
						// No typed PendingCalls_B is built for search results; only the map is
						// filled.
						String CN_ClnIntEqhId= c.getString(Tab_ClnIntEqhId);

						Log.d("Tag_CN_ClnIntEqhId2", CN_ClnIntEqhId);

						HashMap<String, String> map = new HashMap<String, String>();

						// ClnInt Table Information
						map.put(Tab_ClnIntCmpId,cn_ClnIntCmpId);
						map.put(Tab_ClnIntSysId, cn_ClnIntSysId);
						map.put(Tab_ClnIntId,cn_ClnIntId);
						map.put(Tab_ClnIntEedId,cn_ClnIntEedId);
						map.put(Tab_CstIntId, cn_CstIntId);

						// adding each child node to HashMap key => value
						map.put(Tab_CallNote_No, cn_CallNote_No);
						map.put(Tab_CallNote_Date, cn_CallNote_Date);
						map.put(Tab_Customer_Name, cn_Customer_Name);
						map.put(Tab_Type, cn_Type);
						map.put(Tab_EquipmentSerial_No, cn_EquipmentSerial_No);
						map.put( Tab_CustomerDetails,cn_CustomerDetails);
						map.put( Tab_CompanyName,cn_CompanyName);
						map.put( Tab_CalledStatus,cn_CalledStatus);
						map.put( Tab_ClnIntEqhId,CN_ClnIntEqhId);
						// Location is read inline, so a missing Location key also aborts the
						// remaining rows.
						map.put( Tab_Location,c.getString(Tab_Location));

						Log.d("Tag_CN_ClnIntEqhId3", CN_ClnIntEqhId);

						// Results go to searchList, leaving callsList as it was.
						searchList.add(map);

					}
				}}catch (JSONException e) {
					e.printStackTrace();
					return e.toString();
				}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String error) {
			// dismiss the dialog after getting all calls
			pDialog.dismiss();
			// On error only a toast appears; the rows parsed before the failure are still bound.
			if (error != null)
				Toast.makeText(getApplicationContext(), "Calls Not Loaded", Toast.LENGTH_LONG).show();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Uses the list_of_calls_srch row layout, which must carry the same view ids
					// as list_of_calls for the tap flow to read them.
					adapter = new SimpleAdapter(
							TodayCalls.this, searchList,
							R.layout.list_of_calls_srch, new String[] {  Tab_CallNote_No,Tab_CallNote_Date, Tab_CompanyName, Tab_EquipmentSerial_No
									,Tab_Customer_Name,Tab_CustomerDetails,Tab_Type,Tab_ClnIntCmpId,Tab_ClnIntSysId,Tab_ClnIntId,Tab_ClnIntEedId,Tab_CstIntId,Tab_CalledStatus,Tab_ClnIntEqhId,Tab_Location}, new int[] { 
									R.id.CN_No,R.id.CN_Date, R.id.CN_Cmp_Nm, R.id.CN_Es_No
									,R.id.CN_Name,R.id.CN_Cus_Details,R.id.CN_Type,R.id.BN_ClnIntCmpId,R.id.BN_ClnIntSysId,R.id.BN_ClnIntId,R.id.BN_ClnIntEedId,R.id.BN_CstIntId,R.id.BN_CalledStatus,R.id.BN_ClnIntEqhId,R.id.BN_Location });
									
					setListAdapter(adapter);			
					((BaseAdapter) adapter).notifyDataSetChanged();
					
				}
			});
		}
	}


	/**
	 * Sends the service report for the tapped call built from the And_* fields, typeof and
	 * Dlexpense, then shows the server's message or a failure toast.
	 */
	class ServiceUpdate extends AsyncTask<String, String, String> {

		/**
		 * Text of the server's "result" field; it stays null when the request or the parse fails,
		 * which onPostExecute treats as not saved.
		 */
		String s_message;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Timestamps are taken on the UI thread just before the request is built in the
			// background.
			cur_date_time = giveDate();
			cur_date = giveDt();
			pDialog = new ProgressDialog(TodayCalls.this);
			pDialog.setMessage("saving record...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// getting JSON Object
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// Row identifiers copied in the OK handler; these fields must be set before execute is
			// called.
			param.add(new BasicNameValuePair("SerEedId",And_BN_ClnIntEedId));
			param.add(new BasicNameValuePair("SerClnId",And_BN_ClnIntId));
			param.add(new BasicNameValuePair("SerCstId",And_BN_CstIntId));
			param.add(new BasicNameValuePair("SerTinSerType",typeof));
			// "null" is sent as literal text for the rendered and remarks fields.
			param.add(new BasicNameValuePair("SerRendered","null"));
			param.add(new BasicNameValuePair("SerRemarks","null"));
			param.add(new BasicNameValuePair("SerRPTime",And_CN_Date));
			// The company id is sent twice, as SerCmpId and companyKey, and the row's ClnIntSysId
			// goes as FinYearKey.
			param.add(new BasicNameValuePair("SerCmpId",And_BN_ClnIntCmpId));
			param.add(new BasicNameValuePair("expenses",Dlexpense));
			param.add(new BasicNameValuePair("FinYearKey",And_BN_ClnIntSysId));
			param.add(new BasicNameValuePair("UsrVarLogin",mycid));
			param.add(new BasicNameValuePair("companyKey",And_BN_ClnIntCmpId));
			// Fixed flag values sent unchanged on every submission.
			param.add(new BasicNameValuePair("SerColRaised","0"));
			param.add(new BasicNameValuePair("SerTinDL","255"));
			param.add(new BasicNameValuePair("SerTinFP","0"));
			param.add(new BasicNameValuePair("SerTinAppointment","0"));
			param.add(new BasicNameValuePair("SerTinOH","0"));
			param.add(new BasicNameValuePair("SerTinExtraService","0"));
			param.add(new BasicNameValuePair("SerTinPending","255"));
			param.add(new BasicNameValuePair("ClnStatus","C"));
			param.add(new BasicNameValuePair("cur_date_time", cur_date_time));
			param.add(new BasicNameValuePair("cur_date", cur_date));

			// GET request; the response body is logged before parsing.
			String json = jsonParser.makeHttpRequest(URL_Report, "GET", param);
			Log.d("Tag_result",json);
			// check json success tag
			try {
				// The response must be a JSON object with a "result" key; otherwise JSONException
				// is caught and s_message stays null.
				JSONObject success = new JSONObject(json);

				if (success!=null){
					s_message=success.getString("result");							
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Always returns null; the outcome travels in s_message instead.
			return null;
		}

		protected void onPostExecute(String result) {

			// updating UI from Background Thread
			super.onPostExecute(result);
			// Runs on the UI thread; the Runnable just defers the dialog handling to the next turn
			// of the main loop.
			runOnUiThread(new Runnable() {
				public void run() {
					pDialog.dismiss();
					// Failure shows a toast and keeps the list on screen so the user can retry.
					if (s_message == null) {
						Toast.makeText(getApplicationContext(), "Not Saved, Try Again", Toast.LENGTH_LONG).show();
						return;
					}
					AlertDialog.Builder ad=new AlertDialog.Builder
							( new ContextThemeWrapper(TodayCalls.this, R.style.popup_theme));
					// The server's own text is shown as the success message.
					ad.setMessage(s_message);
					ad.setTitle("Success!");
					ad.setIcon(R.drawable.np);
					ad.setInverseBackgroundForced(false);
					ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Confirming opens Activities and finishes this screen, so Back does
							// not return to the submitted call.
							Intent i =new Intent(TodayCalls.this,Activities.class);
							startActivity(i);
							finish();

						}
					});
					ad.show();
				}
			});

		}
	}


	// Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.option, menu);
		// Returning true keeps the option menu, whose search item is handled below.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Only switches the header into search mode; the query runs when the search button is
			// tapped.
			case R.id.action_search:
				setSearchRec();
				return true;
			default:
				// If you did not handle it, let the
				// superclass implementation take care of it.
				return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * List mode: shows the eight header labels and hides the search bar controls.
	 */
	public void setAllRec()
	{
		tv_o_1.setVisibility(View.VISIBLE);
		tv_o_2.setVisibility(View.VISIBLE);
		tv_o_3.setVisibility(View.VISIBLE);
		tv_o_4.setVisibility(View.VISIBLE);
		tv_o_5.setVisibility(View.VISIBLE);
		tv_o_6.setVisibility(View.VISIBLE);
		tv_o_7.setVisibility(View.VISIBLE);
		tv_o_8.setVisibility(View.VISIBLE);

		sp_srch_cat.setVisibility(View.INVISIBLE);
		et_srch_cat.setVisibility(View.INVISIBLE);
		bn_srch_cat.setVisibility(View.INVISIBLE);
		bn_srch_cat_back.setVisibility(View.INVISIBLE);

	}
	/**
	 * Search mode: hides the header labels and shows the search bar controls.
	 */
	public void setSearchRec()
	{
		tv_o_1.setVisibility(View.INVISIBLE);
		tv_o_2.setVisibility(View.INVISIBLE);
		tv_o_3.setVisibility(View.INVISIBLE);
		tv_o_4.setVisibility(View.INVISIBLE);
		tv_o_5.setVisibility(View.INVISIBLE);
		tv_o_6.setVisibility(View.INVISIBLE);
		tv_o_7.setVisibility(View.INVISIBLE);
		tv_o_8.setVisibility(View.INVISIBLE);

		sp_srch_cat.setVisibility(View.VISIBLE);
		et_srch_cat.setVisibility(View.VISIBLE);
		bn_srch_cat.setVisibility(View.VISIBLE);
		bn_srch_cat_back.setVisibility(View.VISIBLE);

		// Resets the category to the first entry and clears the text, so a previous search is not
		// repeated by accident; the reset selection also fires onItemSelected, which recomputes
		// r_final.
		sp_srch_cat.setSelection(0);
		et_srch_cat.setText("");
	}
}
