package dcs.raj.cp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Keeps code and message text pairs in a single SQLite table and reads them back as a map keyed by
 * the column names. addAbr and getAbrDetails each open the database, run one insert or query, and
 * close it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "abr_db";

	private static final String TABLE_ABR = "abrlist";
	private static final String KEY_AbbVarCode = "AbbVarCode";
	private static final String KEY_AbbVarMsg = "AbbVarMsg";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_ABR + "("
				+ KEY_AbbVarCode + " TEXT," + KEY_AbbVarMsg + " TEXT"
				+ ")";
		db.execSQL(CREATE_LOGIN_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all its rows before recreating it, so stored
		// pairs do not survive an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABR);
		onCreate(db);
	}

	public void addAbr(String code, String msg) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_AbbVarCode, code);
		values.put(KEY_AbbVarMsg, msg);
		db.insert(TABLE_ABR, null, values);
		db.close();
	}

	public HashMap<String, String> getAbrDetails() {
		HashMap<String, String> abbr = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_ABR;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Only the first row is read: with several rows the rest are ignored, and with none the
		// map comes back empty.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			abbr.put(KEY_AbbVarCode, cursor.getString(0));
			abbr.put(KEY_AbbVarMsg, cursor.getString(1));

		}
		cursor.close();
		db.close();
		return abbr;
	}



}
