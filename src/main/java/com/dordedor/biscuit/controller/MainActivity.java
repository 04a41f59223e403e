package com.dordedor.biscuit.controller;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.browserextension.AnnouncementDialogFragment;
import com.dordedor.biscuit.controller.browserextension.BrowserExtensionFragment;
import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;
import com.dordedor.biscuit.controller.guide.GuideState;
import com.dordedor.biscuit.controller.setting.SettingActivity_;
import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.util.BakeItAppCompatActivity;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.NotificationFactory;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.biscuit.view.GestureLockDrawerLayout;
import com.dordedor.biscuit.view.cookieboxlist.BoxListAdapter;
import com.dordedor.biscuit.view.cookieboxlist.BoxListFooterView;
import com.dordedor.biscuit.view.cookieboxlist.DynamicListView;
import com.dordedor.biscuit.view.cookieboxlist.NewListData;
import com.dordedor.biscuit.view.cookieboxlist.NewListDialog;
import com.dordedor.login.AppUtils;
import com.dordedor.login.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The main screen: the word lists in a drawer and the chosen list (or the learned words) as
 * content. MainActivity_ injects the services and calls the setup steps in order.
 */
public class MainActivity extends BakeItAppCompatActivity {
	BiscuitPreferences preferences;
	NotificationManager notificationManager;
	VoicePlayer voicePlayer;
	DictionaryManager dictionaryManager;
	NotificationFactory notificationFactory;
	AccountManager accountHelper;
	GuideState sharedGuideState;
	BoxManager boxManager;

	GestureLockDrawerLayout drawer;
	DynamicListView cookieBoxList;
	View drawerPanel;
	/**
	 * Created with the activity on the main thread, so posted runnables run on the UI thread after
	 * the current step finishes.
	 */
	final Handler handler = new Handler();
	Menu optionsMenu;

	/**
	 * The adapter and the list view hold this same list, so it is refilled in place and never
	 * replaced.
	 */
	final List<CookieBoxItem> boxItems = new ArrayList<CookieBoxItem>();
	BoxListAdapter boxListAdapter;
	BoxListFooterView footerView;
	NewListDialog newListDialog;
	NewListDialog renameDialog;
	/**
	 * Name and position of the list being renamed, kept so the rename dialog can be opened again
	 * with them.
	 */
	NewListData pendingRename;

	/**
	 * The list whose word count the drawer follows: the one shown.
	 */
	ItemList shownBox;
	Fragment cookieBoxView;
	Fragment eatenBoxView;
	View bannerView;

	void startServices() {
		dictionaryManager.refresh();
	}

	void restoreState() {
		// A new main screen always starts on a word list, not on the learned words.
		boxManager.setEatenBoxMode(false);
	}

	void setupDrawerLayout() {
		drawerPanel = findViewById(R.id.drawer_panel);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	void setupDrawerListener() {
		cookieBoxList.setOnItemClickListener(new ItemClickListener(this));
		cookieBoxList.setOnItemLongClickListener(new ItemLongClickListener(this));
		cookieBoxList.setOnDynamicListViewListener(new CookieBoxListListener(this));
		// The new-list button sits outside the list view, so it gets its own click listener.
		findViewById(R.id.cookiebox_new_list).setOnClickListener(new DialogClickListener(this));
	}

	void setupCookieBoxes() {
		// The footer goes in before setAdapter, since older ListView versions reject addFooterView
		// once an adapter is set.
		footerView = new BoxListFooterView(this);
		cookieBoxList.addFooterView(footerView);
		boxListAdapter = new BoxListAdapter(this, boxItems);
		cookieBoxList.setAdapter(boxListAdapter);
		cookieBoxList.setItemList(boxItems);
		// Runs after the adapter is set, because updateBoxList calls notifyDataSetChanged on it.
		updateBoxList(boxManager.getBoxes());

		newListDialog = createListDialog();
		newListDialog.nameSubmitted.subscribe(new NewListNameCallback(this));
		newListDialog.dialogCancelled.subscribe(new DismissDialogCallback(this));
		renameDialog = createListDialog();
		renameDialog.nameSubmitted.subscribe(new RenameCallback(this));
		renameDialog.dialogCancelled.subscribe(new DismissRenameDialogCallback(this));
		// Cancelling a rename both closes the dialog and passes the cancel event to
		// ToolbarEnabler.
		renameDialog.dialogCancelled.subscribe(new ToolbarEnabler(this));

		bannerView = createBanner();
		eatenBoxView = new com.dordedor.biscuit.controller.eatencookielist.CookieListFragment();
		cookieBoxView = new com.dordedor.biscuit.controller.cookielist.CookieListFragment();
		// Runs after the rows are filled, because selectBox ignores any index outside boxItems,
		// for example every index while it is empty.
		selectBox(boxManager.getCurrentIndex());
		// The word-list view is shown first, matching the mode that restoreState sets.
		showContent(cookieBoxView);
	}

	private NewListDialog createListDialog() {
		NewListDialog dialog = new NewListDialog(this);
		// Both dialogs get these two buttons; only their subscribers differ.
		dialog.addActionButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok));
		dialog.addActionButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel));
		return dialog;
	}

	void setupNotifications() {
		// The count of words added while the app was away has been seen now.
		boxManager.resetPending();
		// Posted, so the cancel runs after the rest of this setup pass.
		handler.post(new CancelNotificationRunnable(this));
	}

	void setupDictionary() {
		if (!preferences.getDictionarySelected().get()) {
			// Stored before the choices appear, so the prompt shows once even if it is dismissed
			// without a pick.
			preferences.getDictionarySelected().put(true);
			DialogHelper.showChoices(this, getResources().getStringArray(R.array.dictionary_entries),
					new DictionaryEntryClickListener(this));
		}
	}

	void setupBoxSync() {
		boxManager.addListener("event_update_box_list", this, new UpdateBoxListAction(this));
		// The lists read again on return (ReloadRunnable) replace the one updateViews listened to.
		boxManager.addListener("event_update_current_box", this, this::updateViews);
		boxManager.addListener("event_add_list", this, new SyncRunnable(this));
		boxManager.addListener("event_change_list_name", this, new SyncRunnable(this));
		accountHelper.addListener("event_update", this, new RefreshCallback(this));
		// Runs after the account listener is added, so an "event_update" raised during the check
		// reaches RefreshCallback.
		refreshAccountState();
	}

	void setupVoice() {
		// While this screen is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	void setupStartNotification() {
		// The bake-it service posts its own notification while it runs; the app in front stops it.
		notificationManager.cancel(0);
	}

	void setupGuide() {
		if (!preferences.getCheckedChromeAnnouncement().get()) {
			AnnouncementDialogFragment announcement = BrowserExtensionFragment.builder().build();
			announcement.dialog.subscribe(new AnnouncementDetailCallback(this, announcement));
			announcement.show(getSupportFragmentManager(), "announcement");
		}
	}

	/**
	 * The browser-extension banner over the list, until it has been opened once.
	 */
	private View createBanner() {
		Button banner = new Button(this);
		banner.setText(R.string.browser_extension_banner);
		banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		banner.setOnClickListener(new BannerClickListener(this));
		// The banner is built and returned even when it is not added to the screen.
		if (!preferences.getCheckedChromeOut().get()) {
			AppUtils.getContentView(this).addView(banner);
		}
		return banner;
	}

	/**
	 * Back from the background (where the clipboard service may have added words), the lists are
	 * read again; at start they have just been read.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Posted, so the reload runs after onRestart has returned.
		handler.post(new ReloadRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// The listeners were added keyed by this; removing them stops the managers from calling a
		// destroyed screen.
		boxManager.removeListeners(this);
		accountHelper.removeListeners(this);
		// shownBox stays null when updateViews found no current list.
		if (shownBox != null) {
			shownBox.removeListeners(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		optionsMenu = menu;
		// The rename item shows only for a list, and the info item only for the learned words.
		boolean eaten = showsLearnedWords();
		menu.findItem(R.id.action_toolbar).setVisible(!eaten);
		menu.findItem(R.id.action_memorized_info).setVisible(eaten);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (drawer.isDrawerOpen(drawerPanel)) {
				drawer.closeDrawer(drawerPanel);
			} else {
				drawer.openDrawer(drawerPanel);
			}
			return true;
		}
		if (item.getItemId() == R.id.action_toolbar) {
			int index = boxManager.getCurrentIndex();
			// Assumes boxItems has a row at the current index, as updateBoxList builds one row per
			// list.
			pendingRename = new NewListData(boxItems.get(index).getName(), index);
			renameDialog.showAtPosition(pendingRename.name, pendingRename.position);
			return true;
		}
		if (item.getItemId() == R.id.action_memorized_info) {
			// The dialog takes the screen's own dialog theme.
			new com.dordedor.biscuit.view.eatencookielist.EatenCookieInfoDialog(this, 0).show();
			return true;
		}
		if (item.getItemId() == R.id.action_setting) {
			SettingActivity_.intent(this).start();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the chosen list or the learned words.
	 */
	void showContent(Fragment content) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, content).commit();
	}

	/**
	 * The learned-words row, after the lists, is the checked one.
	 */
	private boolean showsLearnedWords() {
		// Rows 0 to count - 1 are lists, so with 3 lists, row 3 is the learned words. No checked
		// row (-1) counts as a list.
		return cookieBoxList.getCheckedItemPosition() >= boxListAdapter.getCount();
	}

	/**
	 * Makes the list at the index the current one and follows its word count.
	 */
	void selectBox(int index) {
		// An index out of range, including any index while boxItems is empty, changes nothing.
		if (index < 0 || index >= boxItems.size()) {
			return;
		}
		boxManager.selectBox(index);
		boxManager.selectFirstBox();
		// Checking a list row makes showsLearnedWords false before updateViews sets the title.
		cookieBoxList.setItemChecked(index, true);
		updateViews();
	}

	void addBoxItem(CookieBoxItem item) {
		boxItems.add(item);
	}

	/**
	 * Refills the drawer rows from the lists, keeping the current one checked.
	 */
	void updateBoxList(List boxes) {
		// Cleared and refilled in place, since the adapter and list view keep this same list.
		boxItems.clear();
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			// A raw list: an element that is not an ItemList throws ClassCastException.
			ItemList box = (ItemList) it.next();
			// Each row copies the name and word count at this moment; later changes need another
			// refill.
			boxItems.add(new CookieBoxItem(box.getName(), box.size()));
		}
		boxListAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets the title to the current list and listens to its word count.
	 */
	void updateViews() {
		if (shownBox != null) {
			// Drops the listener on the list shown before, so only the current list reports word
			// counts.
			shownBox.removeListeners(this);
		}
		shownBox = boxManager.getCurrentBox();
		if (shownBox == null) {
			// With no current list, nothing is followed and the title stays as it was.
			return;
		}
		shownBox.addListener("event_update", this, new ItemUpdateCallback(this));
		if (!showsLearnedWords()) {
			// While the learned words show, the title is left unchanged.
			getSupportActionBar().setTitle(shownBox.getName());
		}
	}

	/**
	 * Checks the session with the server; SessionCallback handles what it answers.
	 */
	void refreshAccountState() {
		accountHelper.fetchCurrentUser(new SessionCallback(this));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
