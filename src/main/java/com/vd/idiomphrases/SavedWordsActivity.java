/*
 * Opens a new SQLController in a static field and then adds SavedWordsEnglishFragment, which reads
 * saved words through that field, so the field must be open before the fragment transaction.
 */
package com.vd.idiomphrases;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.vd.db.SQLController;
import com.vd.fragment.SavedWordsEnglishFragment;

/**
 * Lists the saved words in SavedWordsEnglishFragment, which looks them up through sqlController.
 */
public class SavedWordsActivity extends AppCompatActivity {
	public static SQLController sqlController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_words);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Replaced each time the activity is created; it must be opened before the fragment is
		// committed below.
		sqlController = new SQLController(this);
		sqlController.open();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new SavedWordsEnglishFragment()).commit();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
