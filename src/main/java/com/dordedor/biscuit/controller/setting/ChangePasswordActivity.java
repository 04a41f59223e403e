package com.dordedor.biscuit.controller.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.util.BakeItBaseActivity;
import com.dordedor.login.DialogHelper;

/**
 * The change-password screen: the current password (only for an account that has one), the new
 * one twice, and a save button. ChangePasswordActivity_ injects the account and binds the views.
 */
public class ChangePasswordActivity extends BakeItBaseActivity {
	AccountManager account;
	EditText currentPasswordEdit;
	EditText newPasswordEdit;
	EditText newConfirmEdit;
	TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up closes the screen like Back does, and nothing is saved.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	void setupSaveButton() {
		saveButton.setOnClickListener(new ChangePasswordSaveListener(this));
	}

	/**
	 * An account made through Facebook or Google has no password yet, so it sets one without the
	 * current one.
	 */
	void setupPasswordFields() {
		currentPasswordEdit.setVisibility(account.hasPassword() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each setup call makes its own listener, and both route to save.
	 */
	void setupListeners() {
		newConfirmEdit.setOnEditorActionListener(new ChangePasswordSaveListener(this));
	}

	/**
	 * Checks the fields, then sends the change; the answer closes the screen or shows the error.
	 */
	void save() {
		// This is read even when the field is hidden, and sent as it stands.
		String current = currentPasswordEdit.getText().toString();
		String password = newPasswordEdit.getText().toString();
		// Only zero length counts as empty, so a password of spaces passes.
		if ((account.hasPassword() && current.length() == 0) || password.length() == 0) {
			DialogHelper.showMessageRes(this, R.string.account_change_password_empty);
		} else if (!password.equals(newConfirmEdit.getText().toString())) {
			// The comparison is exact and case-sensitive, so "abc" and "ABC" count as a mismatch.
			DialogHelper.showMessageRes(this, R.string.account_change_password_mismatch);
		} else {
			// The button stays disabled until ChangePasswordResultCallback re-enables it, so a
			// second tap cannot send a second change.
			saveButton.setEnabled(false);
			account.changePassword(current, password, new ChangePasswordResultCallback(this));
		}
	}

	/**
	 * The View form that the generated subclass's HasViews (AndroidAnnotations 3) declares.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
