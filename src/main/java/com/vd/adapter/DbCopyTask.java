package com.vd.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.vd.constants.AppConstants;
import com.vd.db.DataBaseHelper;
import com.vd.db.SQLController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled database's words from the assets into the database at the database path,
 * through SQLite, so the file is never overwritten under an open connection. The result is one of
 * AppConstants.DB_STATUS.
 */
public class DbCopyTask extends AsyncTask<String, Void, Integer> {

	private File dbPath;
	private DataBaseHelper helper;

	public DbCopyTask(File dbPath, DataBaseHelper helper) {
		this.dbPath = dbPath;
		this.helper = helper;
	}

	@Override
	protected Integer doInBackground(String... params) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			Integer status = copyInto(db);
			db.setTransactionSuccessful();
			return status;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Replaces the words table of db with the bundled one, inside the caller's transaction: the
	 * helper calls it from onCreate and onUpgrade, so the words are in place before it hands the
	 * database out.
	 */
	public Integer copyInto(SQLiteDatabase db) {
		File bundledPath = new File(dbPath.getPath() + ".bundled");
		try {
			InputStream in = helper.getMyContext().getAssets().open(SQLController.dbname);
			OutputStream out = new FileOutputStream(bundledPath);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return AppConstants.DB_STATUS.ERROR;
		}
		SQLiteDatabase bundled = SQLiteDatabase.openDatabase(bundledPath.getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor schema = bundled.rawQuery("SELECT sql FROM sqlite_master WHERE name = ?",
				new String[] { DataBaseHelper.TABLE_MEMBER });
		schema.moveToFirst();
		db.execSQL("DROP TABLE IF EXISTS " + DataBaseHelper.TABLE_MEMBER);
		db.execSQL(schema.getString(0));
		schema.close();
		Cursor rows = bundled.query(DataBaseHelper.TABLE_MEMBER, null, null, null, null, null, null);
		ContentValues values = new ContentValues();
		while (rows.moveToNext()) {
			DatabaseUtils.cursorRowToContentValues(rows, values);
			db.insert(DataBaseHelper.TABLE_MEMBER, null, values);
		}
		rows.close();
		bundled.close();
		SQLiteDatabase.deleteDatabase(bundledPath);
		return AppConstants.DB_STATUS.EXIST;
	}
}
