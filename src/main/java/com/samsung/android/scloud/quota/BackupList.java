/*
 * Shows the per-device cloud backups fetched from a server and lets the user select and delete
 * them. onCreate shows a spinner and runs AccessTokenclass; its onPostExecute starts a QuotaThread
 * that fetches backup details. The thread reports through onResponse, which forwards each Message
 * to mHandler so list changes run on the main thread. Case 5 fills backupList, which the adapter
 * shares by reference, and case 6 removes rows the server deleted. Selection is tracked in three
 * places kept in step: mListSelected, the ListView's checked positions and count. The options menu
 * is rebuilt from isSelectionMode on every invalidateOptionsMenu call.
 */
package com.samsung.android.scloud.quota;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.scloud.quota.response.KVSResponse;
import com.samsung.android.scloud.quota.servicemanager.QuotaServiceManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Class which get the Backup Details from the server and display it to the user	

public class BackupList extends Activity implements QuotaResponseThreadListener {

	private final static String TAG = "BackupList";

	/**
	 * Same list object the adapter reads, so the handler adds or removes entries here and then
	 * notifies the adapter; positions index mListSelected and the ListView checks.
	 */
	List<BackupDetails> backupList;
	BackupListAdapter backupListAdapter;
	ListView list;
	/**
	 * Decides whether rows show check boxes, which menu items createMenu builds, and whether the
	 * home button leaves selection or closes the screen.
	 */
	boolean isSelectionMode = false;
	/**
	 * False only while selection mode was entered by a long press, which makes createMenu give
	 * Done the delete icon; backTolist sets it back to true.
	 */
	boolean longFlag = true;
	ArrayList<BackupDetailsList> mBackupDetailsList = new ArrayList<BackupDetailsList>();
	protected AuthManager mAuthManager = null;
	/**
	 * Static, so one dialog reference is shared by every instance; onDestroy dismisses it and
	 * clears it to null.
	 */
	private static ProgressDialog mProgressDialog;
	MenuItem mDeleteMenuItem;
	MenuItem mDoneMenuItem;
	CheckedTextView selectAll;
	CheckBox ck;
	/**
	 * One flag per backupList position; null until handler case 5 allocates it, and reallocated
	 * with the new size after a delete.
	 */
	boolean[] mListSelected = null;
	/**
	 * Number of checked rows; when it equals list.getCount() the select-all box is checked, and
	 * createMenu shows it in the title.
	 */
	private int count = 0;
	private static final int MENU_ID_DELETE = Menu.FIRST;
	private static final int MENU_ID_DONE = Menu.FIRST + 1;
	private final int DELETE_LIST = 1;
	public final int GET_UPDATED_LIST = 1;
	private AuthControlForNewDataRelay mAuthControlNew = null;
	/**
	 * Generated once in onCreate and passed to the auth lookup, to every QuotaThread and to
	 * serviceEnd, so all calls of one visit share it.
	 */
	String mCtid = null;
	private boolean isBadAccessToken = false;
	/**
	 * Set by handler case -3 so that the next case 0 leaves the spinner up while the token is
	 * fetched again; case 0 clears it.
	 */
	private boolean mDialogFlag = false;
	public static Context mContext = null;
	/**
	 * Built from the checked rows in the delete dialog, then replaced in case 6 by the thread's
	 * copy, whose getFlag reports per entry whether it was deleted.
	 */
	ArrayList<BackupDetails> mDeleteList;

	private QuotaServiceManager quotaServiceManager = null;
	KVSResponse result = null;

	/**
	 * Holds only the detail-fetch thread; startDeleteThread uses a local of the same name, so
	 * backPressed can interrupt only the fetch.
	 */
	QuotaThread mQuotaThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.i(TAG, "onCreate");
		setActivityTheme();
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP
						| ActionBar.DISPLAY_SHOW_TITLE);

		// Created before the layout and not cancelable until startQuotaThread enables cancel;
		// cancelling it then finishes the activity.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.backup_detail_message));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();

		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				LOG.i(TAG,
						"Dialog is cancelled soon after onCreate() is called");
				finish();
			}
		});

		if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL
				|| QuotaConstants.DEVICE.IS_DEVICE_KLIMT) {
			setContentView(R.layout.manage_backup_dark);
		} else {
			setContentView(R.layout.manage_backup);
		}

		mContext = getApplicationContext();
		backupList = new ArrayList<BackupDetails>();
		mDeleteList = new ArrayList<BackupDetails>();

		// The same id is reused for a token retry after a bad-token response.
		mCtid = QuotaUtils.generateCTID();

		LOG.i(TAG, "call AccessTokenclass to get auth information");

		// Runs the auth lookup off the main thread; backupList stays empty and mListSelected null
		// until handler case 5 runs.
		new AccessTokenclass().execute("");

		if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL
				|| QuotaConstants.DEVICE.IS_DEVICE_KLIMT) {
			list = (ListView) findViewById(R.id.backup_list_dark);
		} else {
			list = (ListView) findViewById(R.id.backup_list);
		}
		// Multiple choice mode makes getCheckedItemPositions report every row checked through
		// setItemChecked, which the delete dialog reads.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		selectAll = (CheckedTextView) findViewById(R.id.select_all);
		selectAll.setEnabled(false);
		selectAll.setCompoundDrawablePadding(30);

		// Select all toggles first, then sets every row to the new state in both mListSelected and
		// the ListView; count is set directly to len or 0, e.g. 3 rows toggled on gives count 3.
		selectAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LOG.i(TAG, "onClick() Select All");
				int len = list.getCount();
				selectAll.toggle();
				if (selectAll.isChecked()) {
					count = len;
					for (int i = 0; i < len; i++) {
						mListSelected[i] = true;
						list.setItemChecked(i, true);
					}
				} else {
					count = 0;
					for (int i = 0; i < len; i++) {
						mListSelected[i] = false;
						list.setItemChecked(i, false);
					}
				}
				invalidateOptionsMenu();
			}
		});

		setTitle(getString(R.string.backupdata));
		// Shares the backupList reference, so the adapter needs no copy when the handler changes
		// the list.
		backupListAdapter = new BackupListAdapter(this, backupList);
		list.setAdapter(backupListAdapter);
		registerForContextMenu(list);

		// Acts only when the row's check box is visible, i.e. in selection mode; e.g. with 2 of 3
		// rows checked, checking the third makes count 3, equal to getCount, so select all becomes
		// checked.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ViewHolder holder = (ViewHolder) view.getTag();

				// Only toggle the item while the check boxes are visible
				if (holder != null && holder.cb.getVisibility() == View.VISIBLE) {
					holder.cb.setChecked(!holder.cb.isChecked());
					if (holder.cb.isChecked()) {
						++count;
						list.setItemChecked(position, true);
						mListSelected[position] = true;
					} else {
						--count;
						list.setItemChecked(position, false);
						mListSelected[position] = false;
					}
					if (count == list.getCount())
						selectAll.setChecked(true);
					else
						selectAll.setChecked(false);
				}
				// Rebuilding the menu refreshes the selected-count title and the Done item's
				// enabled state.
				invalidateOptionsMenu();
			}
		});
	}

	/**
	 * Must run before setContentView to take effect, which onCreate ensures; tablets pick the
	 * theme by the device flags, other devices always use the non-Light default theme.
	 */
	private void setActivityTheme() {
		if(QuotaUtils.getIsTablet(getResources().getConfiguration())){
			if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL
					|| QuotaConstants.DEVICE.IS_DEVICE_KLIMT) {
				setTheme(android.R.style.Theme_DeviceDefault);
			} else {
				setTheme(android.R.style.Theme_DeviceDefault_Light);
			}
		} else {
			setTheme(android.R.style.Theme_DeviceDefault);
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView triggers this callback; it attaches android.R.id.empty to whichever list
		// id the chosen layout has, so that view shows while backupList is empty.
		View empty = findViewById(android.R.id.empty);
		ListView list;

		if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL
				|| QuotaConstants.DEVICE.IS_DEVICE_KLIMT) {
			list = (ListView) findViewById(R.id.backup_list_dark);
		} else {
			list = (ListView) findViewById(R.id.backup_list);
		}

		if (list != null) {
			list.setEmptyView(empty);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		LOG.i(TAG, "****onCreateOptionsMenu()****");
		super.onCreateOptionsMenu(menu);
		createMenu(menu);
		return true;
	}

	/**
	 * The menu is rebuilt from scratch on each invalidateOptionsMenu, so items are added anew
	 * every time. The selection branch hides mDeleteMenuItem kept from an earlier build, which is
	 * set because the first build always runs in normal mode.
	 */
	private void createMenu(Menu menu) {
		LOG.i(TAG, "****createMenu()****");
		// longFlag is false when selection mode was entered by a long press.
		if (!isSelectionMode) {
			// In normal mode, this is displayed

			selectAll.setVisibility(View.GONE);
			selectAll.setEnabled(false);
			setTitle(getString(R.string.backupdata));

			mDeleteMenuItem = menu.add(0, MENU_ID_DELETE, 0, getString(R.string.delete_text));
			mDeleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			mDeleteMenuItem.setEnabled(false);
			
			mDoneMenuItem = menu.add(0, MENU_ID_DONE, 0, getString(R.string.done));
			mDoneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			mDoneMenuItem.setVisible(false);
			mDoneMenuItem.setEnabled(false);
			
			// Delete is enabled only when rows exist, e.g. 0 rows leaves it disabled so selection
			// mode cannot be entered from the menu.
			if (list != null && list.getCount() > 0) {
				mDeleteMenuItem.setEnabled(true);
			}

		} // selection mode
		else {
			selectAll.setVisibility(View.VISIBLE);
			selectAll.setEnabled(true);
			mDeleteMenuItem.setVisible(false);
			// The title shows the live count through the R.string.selected format.
			setTitle(getResources().getString(R.string.selected, count));

			mDoneMenuItem = menu.add(0, MENU_ID_DONE, 0, getString(R.string.done));
			mDoneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			// selection mode entered by long press shows the delete icon
			if (!longFlag) {
				mDoneMenuItem.setIcon(R.drawable.tw_action_bar_icon_delete_holo_dark);
			}

			// With nothing checked Done stays disabled, so the delete dialog cannot be opened with
			// an empty selection.
			if (count == 0) {
				mDoneMenuItem.setEnabled(false);
			} else {
				mDoneMenuItem.setVisible(true);
				mDoneMenuItem.setEnabled(true);
			}
		}
	}

	@Override
	public void onDestroy() {
		LOG.i(TAG, "onDestroy ()");
		// Called before dismissing the dialog so a running fetch is interrupted and the
		// service-end call is sent.
		backPressed();
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
		super.onDestroy();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case DELETE_LIST:
			// Reached through showDialog(DELETE_LIST) from Done; the Activity creates this dialog
			// once per id and reuses it afterwards.
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.delete_backup_dialog_title))
					.setMessage(
							getString(R.string.delete_backup_dialog_message))
					.setPositiveButton(getString(R.string.delete_text),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									/*
									 * Collect the checked items and delete
									 * them on the server.
									 */

									int len = list.getCount();
									SparseBooleanArray checked = list
											.getCheckedItemPositions();

									// The list is reused across deletes, so old entries are
									// cleared before the new selection is collected.
									if (mDeleteList != null
											&& mDeleteList.size() > 0) {
										LOG.i(TAG,
												"DeleteList should be cleared before creating it");
										mDeleteList.clear();
									}

									LOG.i(TAG, "Length of List :" + len);
									LOG.i(TAG, "Length of SparseBoolenArray :"
											+ checked.size());

									for (int i = 0; i < checked.size(); i++) {
										if (checked.get(i)) {
											LOG.i(TAG, "Item Checked :  true"
													+ i);
										} else {
											LOG.i(TAG, "Item Checked :  false"
													+ i);
										}
									}

									// Positions are walked from last to first and each checked row
									// is copied by device name and client device id with flag
									// false; e.g. rows 0 and 2 checked gives the list [row 2, row
									// 0].
									for (int i = len - 1; i >= 0; i--) {
										if (checked.get(i)) {
											LOG.i(TAG, "Posiiton is " + i);
											mDeleteList.add(new BackupDetails(
													backupList.get(i)
															.deviceName(),
													backupList.get(i)
															.getClientDeviceID(),
													false));
										}
									}
									LOG.i(TAG,
											"Delete List Size : "
													+ mDeleteList.size());
									// Selection is cleared at once by backTolist, but backupList
									// only changes when handler case 6 reports the server result.
									startDeleteThread(mDeleteList);
									backTolist();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							}).create();
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = true;
		switch (item.getItemId()) {
		// Re-setting the adapter makes getView run again for every row, which shows the check
		// boxes now that isSelectionMode is true.
		case MENU_ID_DELETE:
			isSelectionMode = true;
			invalidateOptionsMenu();
			backupListAdapter.notifyDataSetChanged();
			list.setAdapter(backupListAdapter);
			registerForContextMenu(list);
			break;

		case MENU_ID_DONE:
			showDialog(DELETE_LIST);
			break;

		// The home button first leaves selection mode; only from normal mode does it close the
		// screen.
		case android.R.id.home: {
			if (isSelectionMode) {
				backTolist();
			} else {
				finish();
			}
			break;
		}

		default:
			isItemSelected = super.onOptionsItemSelected(item);
			break;
		}
		return isItemSelected;
	}

	/**
	 * Needs mListSelected allocated by the handler. count is decremented once per cleared flag, so
	 * it returns to 0 when it matched the flags; re-setting the adapter hides the check boxes
	 * again.
	 */
	private void backTolist() {
		isSelectionMode = false;
		longFlag = true;
		for (int i = 0; i < mListSelected.length; i++) {
			if (mListSelected[i]) {
				mListSelected[i] = false;
				list.setItemChecked(i, false);
				--count;
			}
		}
		selectAll.setChecked(false);
		invalidateOptionsMenu();
		backupListAdapter.notifyDataSetChanged();
		list.setAdapter(backupListAdapter);
		registerForContextMenu(list);
	}

	@Override
	public void onResponse(Message msg) {
		// Called on the QuotaThread; the Handler was created with the activity on the main thread,
		// so handleMessage runs UI work there.
		mHandler.sendMessage(msg);
	}

	private class AccessTokenclass extends AsyncTask<String, Integer, String> {
		/**
		 * Both branches make the same getAuthInformation call; the flag only decides whether
		 * isBadAccessToken is cleared. On QuotaException mAuthManager keeps its previous value,
		 * which is null on the first run.
		 */
		@Override
		protected String doInBackground(String... params) {
			LOG.i(TAG, "doInBackground of AsyncTask to get AuthInformation");
			mAuthControlNew = new AuthControlForNewDataRelay();
			try {
				LOG.i(TAG,
						"doInBackground of AsyncTask*****call GetAuthInformation");
				if (isBadAccessToken) {
					LOG.f(TAG,
							"Bad Access Token, set the flag to true");
					mAuthManager = mAuthControlNew.getAuthInformation(mContext,
							mCtid);
					isBadAccessToken = false;
				} else {
					LOG.f(TAG,
							"Access Token is OK, set the flag to false");
					mAuthManager = mAuthControlNew.getAuthInformation(mContext,
							mCtid);
				}
			} catch (QuotaException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			LOG.i(TAG,
					"Got AccessToken, Call Quota thread to get Data from Server");
			super.onPostExecute(result);
			// With no auth information no fetch starts, and the spinner is not cancelable until
			// startQuotaThread, so the user is told and the screen closes.
			if (mAuthManager != null) {
				// After a bad-token retry this also builds a fresh service manager and starts a
				// new fetch thread.
				quotaServiceManager = new QuotaServiceManager(mContext,
						mAuthManager);
				LOG.i(TAG, " Call startQuotaThread() ");
				startQuotaThread();
			} else {
				Toast.makeText(mContext, getString(R.string.auth_token_toast), Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	/**
	 * getItem and getItemId both return the position, so rows are identified only by index into
	 * mBackupList.
	 */
	private class BackupListAdapter extends BaseAdapter {
		private Context mContext;
		List<BackupDetails> mBackupList = null;

		public BackupListAdapter(Context c, List<BackupDetails> backupList) {
			mContext = c;
			mBackupList = backupList;
		}

		@Override
		public int getCount() {
			return mBackupList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse their ViewHolder, and the mode-dependent visibility and clickability
		 * are reapplied on reuse because the mode may have changed since the row was built.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;

			// recycle view
			if (view == null) {
				final LayoutInflater layoutInflator = LayoutInflater
						.from(mContext);
				if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL
						|| QuotaConstants.DEVICE.IS_DEVICE_KLIMT) {
					view = layoutInflator.inflate(R.layout.backup_list_dark,
							null);
				} else {
					view = layoutInflator.inflate(R.layout.backup_list, null);
				}
				holder = new ViewHolder();

				holder.cb = (CheckBox) view.findViewById(R.id.item_chkbox);
				if (isSelectionMode) {
					view.setLongClickable(false);
					view.setClickable(true);
					view.setEnabled(true);
					holder.cb.setVisibility(View.VISIBLE);
				} else {
					holder.cb.setVisibility(View.GONE);
					view.setLongClickable(true);
					view.setClickable(false);
				}

				holder.deviceName = (TextView) view
						.findViewById(R.id.device_name);
				holder.latestBackupDate = (TextView) view
						.findViewById(R.id.latest_backup_date);
				holder.size = (TextView) view.findViewById(R.id.backup_size);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
				if (isSelectionMode) {
					view.setLongClickable(false);
					view.setClickable(true);
					view.setEnabled(true);
					holder.cb.setVisibility(View.VISIBLE);
				} else {
					holder.cb.setVisibility(View.GONE);
					view.setLongClickable(true);
					view.setClickable(false);
				}
			}

			// Requires mListSelected to cover position, which holds because the handler sizes it
			// to backupList before notifying the adapter; the box always shows this position's
			// state.
			holder.cb.setChecked(mListSelected[position]);
			// Rows display the model name, while deletion later matches on deviceName.
			holder.deviceName.setText(mBackupList.get(position).getModelName());
			holder.latestBackupDate.setText(mBackupList.get(position)
					.latestBackupDate());
			holder.size.setText(mBackupList.get(position).size());

			// The CheckBox has already toggled itself when onClick fires, so isChecked gives the
			// new state that count and mListSelected follow.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v
							.findViewById(R.id.item_chkbox);
					if (cb.getVisibility() == View.VISIBLE) {
						if (cb.isChecked()) {
							++count;
							list.setItemChecked(position, true);
							mListSelected[position] = true;
						} else {
							--count;
							list.setItemChecked(position, false);
							mListSelected[position] = false;
						}
						if (count == list.getCount())
							selectAll.setChecked(true);
						else
							selectAll.setChecked(false);
					}
				}
			});

			// Listeners are reinstalled on every bind so they capture the current position and
			// holder of a recycled row.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// In selection mode a click on the row toggles its check box
					if (isSelectionMode) {
						if (!holder.cb.isChecked()) {
							holder.cb.setChecked(true);
							list.setItemChecked(position, true);
							mListSelected[position] = true;
							++count;
						} else {
							holder.cb.setChecked(false);
							list.setItemChecked(position, false);
							mListSelected[position] = false;
							--count;
						}
						if (count == list.getCount())
							selectAll.setChecked(true);
						else
							selectAll.setChecked(false);
					}
				}
			});

			// A long press enters selection mode and toggles the item
			view.setOnLongClickListener(new View.OnLongClickListener() {
				// Only the first long press enters selection mode and toggles that row; returning
				// true consumes the press so no click follows.
				public boolean onLongClick(View v) {
					if (!isSelectionMode) {
						longFlag = false;
						isSelectionMode = true;

						if (!holder.cb.isChecked()) {
							holder.cb.setChecked(true);
							list.setItemChecked(position, true);
							mListSelected[position] = true;
							++count;
						} else {
							holder.cb.setChecked(false);
							list.setItemChecked(position, false);
							mListSelected[position] = false;
							--count;
						}
						if (count == list.getCount())
							selectAll.setChecked(true);
						else
							selectAll.setChecked(false);
					}
					return true;
				}
			});
			invalidateOptionsMenu();
			notifyDataSetChanged();
			return view;
		}
	}

	// Handles the responses posted by the quota threads

	private final Handler mHandler = new Handler() {

		// msg.what codes handled: 5 backup details ready, 6 delete finished, 0 thread end, -3 bad
		// access token.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5: { // when the call of get
						// backup details finish
						// (success or failure)
				LOG.i(TAG, "Handler, BNR details");
				// The thread's result arrives as a parcelable list under the key BACKUP_DETAILS.
				mBackupDetailsList = msg.getData().getParcelableArrayList(
						"BACKUP_DETAILS");
				LOG.i(TAG, "Total Size : " + mBackupDetailsList.size());
				for (int i = 0; i < mBackupDetailsList.size(); i++) {
					String Deviceid = mBackupDetailsList.get(i)
							.getDeviceId();
					LOG.i(TAG, "DID : " + Deviceid);

					String CDeviceId = mBackupDetailsList.get(i)
							.getClientDeviceId();
					LOG.i(TAG, "CDID : " + CDeviceId);

					Long Usage = mBackupDetailsList.get(i).getBackupSize();
					LOG.i(TAG, "Usage : " + Usage);

					String lastBackupTime = getDateStringFromTimeSpan(mBackupDetailsList
							.get(i).getLastBackupTime());
					LOG.i(TAG, " LAstBackupTime : " + lastBackupTime);

					String modelNumber = mBackupDetailsList.get(i)
							.getModelNumber();
					LOG.i(TAG, " LAstBackupTime : " + modelNumber);

					// Only devices with a positive backup size become rows, e.g. sizes 0, 2048 and
					// 5000 bytes give two rows; the size is shown through
					// Formatter.formatFileSize.
					if (Usage > 0) {
						backupList.add(new BackupDetails(CDeviceId, Deviceid,
								lastBackupTime, Formatter.formatFileSize(
										mContext, Usage), modelNumber));
					}

				}
				// Allocated after the loop so its length equals the final backupList size, all
				// unchecked.
				mListSelected = new boolean[backupList.size()];
				backupListAdapter.notifyDataSetChanged();
				list.setAdapter(backupListAdapter);
				registerForContextMenu(list);

				// Handling the menu items
				if (list.getCount() > 0) {
					// Null when the menu has not been built yet; the invalidate below rebuilds it
					// either way.
					if (mDeleteMenuItem != null ) {		
						mDeleteMenuItem.setEnabled(true);
					}
				}
				invalidateOptionsMenu();
				
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				break;
			}

			case 6: {// when the call of delete device from
						// server finishes (success or
						// failure)

				LOG.i(TAG, "Handler, Delete End");
				// Status turns true if any entry was deleted; isFailed starts true and turns false
				// when any entry's flag is false, which triggers the toast below.
				Boolean Status = false;
				Boolean isFailed = true;
				mDeleteList = msg.getData().getParcelableArrayList(
						"DELETE_LIST");
				LOG.i(TAG,
						"Deleted Response, Size of list is : "
								+ mDeleteList.size());
				for (int i = 0; i < mDeleteList.size(); i++) {
					if (mDeleteList.get(i).getFlag()) {
						Status = true;
						// Matches deleted entries by device name ignoring case, walking from the
						// end so a removal never shifts an index still to be visited; e.g.
						// removing B at 1 from [A,B,C] leaves [A,C] and j moves to 0.
						for (int j = (backupList.size() - 1); j >= 0; j--) {
							if (mDeleteList
									.get(i)
									.deviceName()
									.equalsIgnoreCase(
											backupList.get(j).deviceName())) {
								backupList.remove(j);
							}
						}
					} else {
						isFailed = false;
					}
				}
				if (Status) {
					LOG.i(TAG,
							"At least 1 item from the selected list is deleted");
					if (mListSelected != null) {
						mListSelected = null;
					}
					selectAll.setChecked(false);
					// Reallocated to the new size with count reset to 0, since old positions no
					// longer match the shortened list.
					mListSelected = new boolean[backupList.size()];
					backupListAdapter.notifyDataSetChanged();
					list.setAdapter(backupListAdapter);
					count = 0;
					// An empty list leaves select all disabled.
					if (list.getCount() == 0)
						selectAll.setEnabled(false);
					invalidateOptionsMenu();
				}

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				if (!isFailed) {
					LOG.i(TAG,
							"Failed to delete at least 1 item from the selected list");
					Toast.makeText(
							mContext,
							getString(R.string.backup_delete_failed_message),
							Toast.LENGTH_LONG).show();
				}
				break;
			}

			case 0: {
				LOG.i(TAG, "Handler, Quota End Message");
				// Skipped once after a bad-token response so the spinner stays up during the
				// retry.
				if (mProgressDialog != null && mDialogFlag == false)
					mProgressDialog.dismiss();
				mDialogFlag = false;
				break;
			}

			case -3: {
				LOG.f(TAG, "Bad Access Token");
				isBadAccessToken = true;
				mDialogFlag = true;
				// Fetches auth again; its onPostExecute starts a new detail fetch.
				new AccessTokenclass().execute("");
				break;
			}
			}
		}
	};// End Of Handler

	/**
	 * Every setter must run before start; the thread is set to fetch details only. Enabling cancel
	 * lets the user back out, which finishes the activity and lets onDestroy interrupt the thread.
	 */
	private void startQuotaThread() {
		LOG.i(TAG, "startQuotaThread()");

		mQuotaThread = new QuotaThread();
		mQuotaThread.setContext(mContext);
		mQuotaThread.setListener(BackupList.this);
		mQuotaThread.setIsBackupDetails(true);
		mQuotaThread.setIsBackedupSize(false);
		mQuotaThread.setISDeleteTrue(false);
		mQuotaThread.setAuthManager(mAuthManager);
		mQuotaThread.setCtid(mCtid);
		mQuotaThread.start();
		if (mProgressDialog != null) {
			mProgressDialog.setCancelable(true);
		}
	}

	/**
	 * The thread is kept only in a local, and the spinner is shown again, not cancelable, with the
	 * processing message until case 6 dismisses it.
	 */
	private void startDeleteThread(ArrayList<BackupDetails> DeleteList) {
		LOG.i(TAG,
				"startDeleteThread() DeleteList Size :  " + DeleteList.size());

		QuotaThread mQuotaThread = new QuotaThread();
		mQuotaThread.setContext(mContext);
		mQuotaThread.setListener(BackupList.this);
		mQuotaThread.setIsBackupDetails(false);
		mQuotaThread.setDeleteDeviceList(DeleteList);
		mQuotaThread.setISDeleteTrue(true);
		mQuotaThread.setAuthManager(mAuthManager);
		mQuotaThread.setCtid(mCtid);
		mQuotaThread.start();
		if (mProgressDialog != null) {
			mProgressDialog.setCancelable(false);
			mProgressDialog
					.setMessage(getString(R.string.processing_dialog_string));
			mProgressDialog.show();
		}
	}

	/**
	 * time is milliseconds since the epoch as java.util.Date takes it; date and time use the
	 * user's short formats and are joined by one space.
	 */
	private String getDateStringFromTimeSpan(long time) {
		DateFormat dateFormat = android.text.format.DateFormat
				.getDateFormat(mContext); // Short date format
		DateFormat timeFormat = android.text.format.DateFormat
				.getTimeFormat(mContext);
		return dateFormat.format(new Date(time)) + " "
				+ timeFormat.format(new Date(time));
	}

	/**
	 * Acts only while the fetch thread is alive: it interrupts the thread, builds the service
	 * manager from mAuthManager if needed, then sends the end call; with no auth information it
	 * just finishes.
	 */
	private void backPressed() {
		LOG.i(TAG, "backPressed called ");
		if (mQuotaThread != null && mQuotaThread.isAlive()) {
			LOG.i(TAG, "  mQuotaThread Thread is not Null and Alive");
			mQuotaThread.interrupt();
			if (quotaServiceManager == null) {
				if (mAuthManager != null) {
					quotaServiceManager = new QuotaServiceManager(mContext,
							mAuthManager);
					try {
						callEndService();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					LOG.i(TAG, "mAuthManager is null");
					finish();
				}
			} else {
				try {
					callEndService();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Logs the last API state, then sends serviceEnd with the last API, its success and result,
	 * and mCtid on a new thread, so the network call stays off the main thread; finish runs
	 * without waiting, and the response lands in result.
	 */
	private void callEndService() throws InterruptedException {
		LOG.i(TAG, "LASTAPI Get " + quotaServiceManager.getLastApi());
		LOG.i(TAG, "LASTAPI Success " + quotaServiceManager.getApiSuccess());
		LOG.i(TAG, "LASTAPI Result " + quotaServiceManager.getApiResult());

		Thread endThread = new Thread() {
			public void run() {
				try {
					result = quotaServiceManager.serviceEnd(
							quotaServiceManager.getApiResult(), mCtid,
							quotaServiceManager.getApiSuccess(),
							quotaServiceManager.getLastApi());
				} catch (QuotaException e) {
					LOG.i(TAG, "Error while Service End call");
					finish();
					e.printStackTrace();
				}
			}
		};
		endThread.start();
		finish();
	}

	/**
	 * Caches the row's views as the view tag so getView and onItemClick reach them without
	 * repeated lookups.
	 */
	static class ViewHolder {
		CheckBox cb;
		TextView deviceName;
		TextView latestBackupDate;
		TextView size;

	}
}
