package com.dordedor.biscuit.controller.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.util.BakeItBaseActivity;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * The dictionary picker: one row per R.array.dictionary_entries, the current one checked. A choice
 * is stored in the "dictionary" preference, the dictionary reloaded, and the screen answers
 * RESULT_OK (SettingActivity's request code 2).
 */
public class DictionaryActivity extends BakeItBaseActivity {
	BiscuitPreferences preferences;
	DictionaryManager dictionaryManager;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * dictionary_entries and dictionary_entryvalues must share length and order, so row 2 shows
	 * entries[2] and choosing it stores entryvalues[2].
	 */
	void setupListView() {
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.dictionary_entries)));
		listView.setItemChecked(dictionaryManager.getCurrentEntryIndex(), true);
	}

	void setupListeners() {
		listView.setOnItemClickListener(new DictionaryItemClickListener(this));
	}

	void choose(int position) {
		preferences.getDictionary().put(getResources().getStringArray(R.array.dictionary_entryvalues)[position]);
		dictionaryManager.refresh();
		// setResult must come before finish, or the caller does not receive RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The View form that the generated subclass's HasViews (AndroidAnnotations 3) declares.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
