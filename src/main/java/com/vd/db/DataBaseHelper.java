package com.vd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vd.adapter.DbCopyTask;
import com.vd.util.Utils;

import java.io.File;

/**
 * This class is used for copying the db to the database path
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	// Member Table Columns names
	public static final String TABLE_MEMBER = "tbl_idioms";
	public static final String MEMBER_ID = "_id";
	public static final String IDIOM_TEXT = "idiom_text";
	public static final String MEANING = "meaning";
	public static final String SENTENCE = "sentence";
	public static final String TYPE = "type";
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which copies the
	 * bundled database again.
	 */
	public static int DATABASE_VERSION = 35;
	private Context myContext;

	public DataBaseHelper(Context context) {
		super(context, SQLController.dbname, null, DATABASE_VERSION);
		this.myContext = context;
	}

	public Context getMyContext() {
		return myContext;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// The tables come from the bundled database, copied into db inside this open's
		// transaction, so they are in place before the database is handed out.
		// fileDbPath is set before the copy starts.
		File dbpath = myContext.getDatabasePath(SQLController.dbname);
		Utils.fileDbPath=dbpath;
		DbCopyTask dbcopyTsk = new DbCopyTask(dbpath, this);
		dbcopyTsk.copyInto(db);	
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		File dbpath = myContext.getDatabasePath(SQLController.dbname);

		// Any version increase triggers a fresh copy, which replaces the installed data.
		if (newVersion > oldVersion) {
			Utils.fileDbPath = dbpath;
			DbCopyTask dbcopyTsk = new DbCopyTask(dbpath, this);
			dbcopyTsk.copyInto(db);
		}
	}

	private void copyDB(String dbName) {
		new  DataBaseHelper(myContext);
			File dbpath  =myContext.getDatabasePath(dbName);		
		boolean dbexists = dbpath.exists();
		Log.d("CordovaLog", "Inside Plugin");		
	   if(dbexists)
		   Utils.showShortToast(myContext, "Db Exists");
	    else {
	    	Utils.showShortToast(myContext, "Db Not Exists");
	    	DbCopyTask dbcopyTsk = new DbCopyTask(dbpath, this);
	    	dbcopyTsk.execute();
	    }
	}
	
	 
}
