package com.vd.adapter;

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
 * Copies the bundled database from the assets over the database path, off the main thread.
 * The result is one of AppConstants.DB_STATUS.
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
		// Waits until the helper's own open, whose onCreate or onUpgrade started this task, has
		// committed, so that commit cannot overwrite the copy.
		helper.getWritableDatabase();
		try {
			InputStream in = helper.getMyContext().getAssets().open(SQLController.dbname);
			OutputStream out = new FileOutputStream(dbPath);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
			// A write through SQLite makes the connection already open read the copied file, and
			// the version keeps the next open from copying again.
			SQLiteDatabase copied = SQLiteDatabase.openDatabase(dbPath.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
			copied.setVersion(DataBaseHelper.DATABASE_VERSION);
			copied.close();
			return AppConstants.DB_STATUS.EXIST;
		} catch (IOException e) {
			e.printStackTrace();
			return AppConstants.DB_STATUS.ERROR;
		}
	}
}
