/*
 * Lists the payment entries held in the application's shared profile, lets the user pick one, and
 * returns the picked entry's index to the caller. LoadData edits that shared list in place: it
 * inserts a "None" row at index 0, then marks the entry matching the stored default setting or
 * appends a copy of it, and onDestroy removes the inserted row again. Edit mode opens one of two
 * editor screens for entries flagged as default settings, and Add opens the card editor. Both
 * write their results back into the same list in onActivityResult. The isBusy flag blocks repeat
 * taps until a child screen returns or a Select attempt fails.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Default_Setting_Payment_History;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class A5_Profile_Default_Setting_Payment_History extends A0_Activity_Setting implements View.OnClickListener {
	
	private TextView tvEmptyView;
	private LinearLayout linearEmptyView;
	private ListView lsvPaymentHistory;
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult treats any code other than
	 * ADD as an edit.
	 */
	private int ADD = 0;
	private int EDIT = 1;
	private Button btnAdd;
	private Button btnEdit;
	private Button btnCancel;
	private Button btnSelect;
	private TextView tvTitle;
	private PaymentHistory payment;
	/**
	 * Row to preselect, taken from the caller's "Position" extra; -1 means none.
	 */
	private int Pos = -1;
	
	private Adapter_Profile_Default_Setting_Payment_History adapter;
	private MyApp store;
	/**
	 * Set when a child screen is launched or Select starts, and cleared on every activity result
	 * and on each failed Select path.
	 */
	private boolean isBusy;
	private DefaultSetting defaultSetting;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting_payment_history);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		// Order matters: Pos must be read before LoadData uses it, and LoadData needs the list
		// view and Add button that getComponent finds.
		getIntentData();
		getComponent();
		LoadData();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// drop the "None" entry inserted at the top in LoadData
		store.getProfile().getArrPaymentHistory().remove(0);
	}

	@Override
	public void onBackPressed() {
		// Clears the selection flags on the shared list entries before leaving, so they do not
		// carry over to the next visit.
		adapter.clearItemSelected();
		setResult(RESULT_CANCELED);
		finish();
	}

	public void getIntentData(){
		final Intent intent = getIntent();
		Pos = intent.getIntExtra("Position", -1);
	}
	
	private void LoadData() {
		store = (MyApp) getApplicationContext();
		PaymentHistory tmpPayment = new PaymentHistory();
		tmpPayment.setAcctName("None");
		tmpPayment.setPayMethod("0");
		// Inserting at index 0 shifts every stored entry down by one, so list indices used here
		// and returned to the caller count the "None" row.
		store.getProfile().getArrPaymentHistory().add(0, tmpPayment);
		if (store.getProfile().getArrPaymentHistory() != null) {
			defaultSetting = store.getDefaultSetting();
			boolean hasDefaultSetting = false;
			// An entry matches when all six card fields equal the default setting, or when both
			// use pay method "0". The "None" row has method "0" and sits first, so a default of
			// "0" always selects index 0. The loop stops at the first match, so at most one entry
			// is flagged.
			for (int i = 0; i < store.getProfile().getArrPaymentHistory().size(); i++) {
				if(defaultSetting.getCardName().equals(store.getProfile().getArrPaymentHistory().get(i).getAcctName()) && defaultSetting.getCardNumber().equals(store.getProfile().getArrPaymentHistory().get(i).getCustomerAcct())
			    	  && defaultSetting.getCardAddress().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_Street()) && defaultSetting.getCardZip().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_zip())
			    	  && defaultSetting.getExp_Date().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_ExpDt()) && defaultSetting.getPayMethod().equals(store.getProfile().getArrPaymentHistory().get(i).getPayMethod())
			    || (defaultSetting.getPayMethod().equals(store.getProfile().getArrPaymentHistory().get(i).getPayMethod()) && defaultSetting.getPayMethod().equals("0"))
			       ){
					hasDefaultSetting = true;
					store.getProfile().getArrPaymentHistory().get(i).setSelected(1);
					break;
				}
			}
			// No entry matched, so the default setting is appended as a new, selected entry. Its
			// pos is the size before the add, which is its index: with three entries including
			// "None", it gets pos 3.
			if(!hasDefaultSetting){
				PaymentHistory temp = new PaymentHistory();
				temp.setPos(store.getProfile().getArrPaymentHistory().size());
				temp.setAcctName(defaultSetting.getCardName());
				temp.setCard_ExpDt(defaultSetting.getExp_Date());
				temp.setCard_Street(defaultSetting.getCardAddress());
				temp.setCard_zip(defaultSetting.getCardZip());
				temp.setCustomerAcct(defaultSetting.getCardNumber());
				temp.setCVV(defaultSetting.getCVV());
				temp.setPayMethod(defaultSetting.getPayMethod());
				temp.setPayType(defaultSetting.getCardType());
				temp.setSaveAs(defaultSetting.getSaveAs());
				temp.setSelected(1);
				// Entries flagged this way are the only ones the item click handler opens for
				// editing.
				temp.setDefaultSetting(true);
				store.getProfile().getArrPaymentHistory().add(temp);
			}
		}
		adapter = new Adapter_Profile_Default_Setting_Payment_History(this, R.layout.a5_profile_default_setting_payment_history_item, store.getProfile().getArrPaymentHistory());
		lsvPaymentHistory.setAdapter(adapter);
		if(Pos > -1){
			adapter.setSelectedItem(Pos);
		}
		// Add is hidden once the adapter counts two or more added entries.
		if(adapter.countItemAdded() >= 2){
			btnAdd.setVisibility(View.GONE);
		}else{
			btnAdd.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared before checking the result, so a cancelled child screen also unblocks further
		// taps.
		isBusy = false;
		// Only the card editor can return RESULT_OK here; the account editor always cancels.
		if (resultCode == RESULT_OK) {
			final int position = data.getIntExtra("Position", -1);
			final int positionCheck = data.getIntExtra("PositionCheck", -1);
			final String cardType = data.getStringExtra("CardType");
			final String cardTypeID = data.getStringExtra("CardTypeID");
			final String saveAs = data.getStringExtra("SaveAs");
			final String cardName = data.getStringExtra("CardName");
			final String cardNumber = data.getStringExtra("CardNumber");
			final String cvv = data.getStringExtra("CVV");
			final String expDate = data.getStringExtra("ExpDate");
			final String cardAddress = data.getStringExtra("CardAddress");
			final String cardZip = data.getStringExtra("CardZip");
			
			PaymentHistory temp = new PaymentHistory();
			temp.setAcctName(cardName);
			temp.setCard_ExpDt(expDate);
			temp.setCard_Street(cardAddress);
			temp.setCard_zip(cardZip);
			temp.setCustomerAcct(cardNumber);
			temp.setCVV(cvv);
			temp.setPayMethod(cardTypeID);
			temp.setPayType(cardType);
			temp.setSaveAs(saveAs);
			temp.setDefaultSetting(true);
			temp.setSelected(0);
			// ADD appends the new entry with pos equal to its index. An edit replaces the entry at
			// the "Position" extra, which the item click handler filled from the tapped entry's
			// pos.
			if(requestCode == ADD){
				btnAdd.setVisibility(View.INVISIBLE);
				temp.setPos(store.getProfile().getArrPaymentHistory().size());
				store.getProfile().getArrPaymentHistory().add(temp);
			}else{
				temp.setPos(position);
				store.getProfile().getArrPaymentHistory().set(position, temp);
			}
			// Add is first made INVISIBLE for an add, then the count check right after decides
			// between GONE and VISIBLE.
			adapter.notifyDataSetChanged();
			if(adapter.countItemAdded() >= 2){
				btnAdd.setVisibility(View.GONE);
			}else{
				btnAdd.setVisibility(View.VISIBLE);
			}
			// PositionCheck holds the selection that was current when the editor opened, and
			// restoring it keeps the highlighted row after the list refresh.
			if(positionCheck > -1){
				adapter.setSelectedItem1(positionCheck);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void getComponent() {
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText("Payment History");
		btnAdd = (Button) this.findViewById(R.id.btn_bottom_2);
		btnEdit = (Button) this.findViewById(R.id.btn_bottom_4);
		
		btnAdd.setText("Add New");
		btnEdit.setText("Edit");
		
		btnEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Add gets weight 0 so it keeps its content width. The invisible left button gets weight 1
		// and takes the spare width, while the right button is removed from the layout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT,0);
		btnAdd.setLayoutParams(lp);
		
		final Button btnLeft = (Button) this.findViewById(R.id.btn_bottom_1);
		final Button btnRight = (Button) this.findViewById(R.id.btn_bottom_3);
		
		lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1);
		btnLeft.setLayoutParams(lp);
		btnLeft.setVisibility(View.INVISIBLE);
		btnRight.setVisibility(View.GONE);
		
		btnCancel = (Button) this.findViewById(R.id.btn_top_1);
		btnSelect = (Button) this.findViewById(R.id.btn_top_2);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setBackgroundResource(R.drawable.button_black);
		btnCancel.setText("Cancel");
		btnSelect.setText("Select");
		btnSelect.setVisibility(View.VISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnAdd, btnEdit);
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this) || NOTE.isGlobalLimo(this)) {
			NOTE.setTextUpperCaseForListControl(btnEdit);
		}
		btnAdd.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		
		linearEmptyView = (LinearLayout) this.findViewById(R.id.linearEmptyView);
		lsvPaymentHistory = (ListView) this.findViewById(R.id.lsvPaymentHistory);
		lsvPaymentHistory.setTextFilterEnabled(true);
		lsvPaymentHistory.setItemsCanFocus(true);
		lsvPaymentHistory.setEmptyView(linearEmptyView);
		lsvPaymentHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				// In edit mode, tapping a default-setting entry opens an editor. Any other tap,
				// including every tap outside edit mode, only selects the row.
				if (adapter.isOpenEdit() && adapter.getItem(position).isDefaultSetting()) {
					if (isBusy) {
						return;
					}
					isBusy = true;					
					PaymentHistory tmpItem = adapter.getItem(position);
					Intent intent = new Intent();
					
					// Pay method "4" is an account rather than a card, so only the name, number
					// and the store's account group are sent, to the account editor.
					if(tmpItem.getPayMethod().equals("4")){
						intent.putExtra("AccountName",tmpItem.getAcctName());
						intent.putExtra("AccountNumber",tmpItem.getCustomerAcct());
						intent.putExtra("AccountGroup", store.getAccountGroup());
						
						intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit_Account.class);
						startActivityForResult(intent, EDIT);
					}
					else{
						// The card editor gets every field, plus the entry's pos and the current
						// selection, so onActivityResult can replace the right entry and restore
						// the selection.
						intent.putExtra("Position", tmpItem.getPos());
						intent.putExtra("PositionCheck", adapter.getSelectedItem());
						intent.putExtra("CardType", tmpItem.getPayType());
						intent.putExtra("CardTypeID", tmpItem.getPayMethod());
						intent.putExtra("SaveAs", tmpItem.getSaveAs());
						intent.putExtra("CardName", tmpItem.getAcctName());
						intent.putExtra("CardNumber", tmpItem.getCustomerAcct());
						intent.putExtra("CVV", tmpItem.getCVV());
						intent.putExtra("ExpDate", tmpItem.getCard_ExpDt());
						intent.putExtra("CardAddress", tmpItem.getCard_Street());
						intent.putExtra("CardZip", tmpItem.getCard_zip());

						intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit.class);
						startActivityForResult(intent, EDIT);
					}
				} else {
					adapter.setSelectedItem(position);
					// payment refers to the entry held in the shared list. Its pos is reset to the
					// row index so Select returns the index the row has now.
					payment = store.getProfile().getArrPaymentHistory().get(position);
					payment.setPos(position);
				}
			}
		});
	}

	@Override
	public void onClick(final View v) {
		// After cancelling, execution still continues, but no other branch matches btnCancel.
		if (v == btnCancel) {
			onBackPressed();
		}
		// Without a network connection, Select, Edit and Add silently do nothing.
		if (!NOTE.isNetworkAvailable(this)) {
			return;
		}
		if (v == btnSelect) {
			if (isBusy) {
				return;
			}
			isBusy = true;
			
			// Selecting without having tapped a row behaves like Cancel.
			if(payment == null){
				isBusy = false;
				onBackPressed();
				return;
			}

			if(!NOTE.checkPaymethodRestriction(this, payment.getPayMethod())){
				isBusy = false;
				return;
			}
			
			// Only card methods are validated; "4" (account) and "0" (the "None" row) skip the
			// card field check.
			if (!payment.getPayMethod().equals("4") && !payment.getPayMethod().equals("0")) {
				boolean check;
				check = NOTE.ValidatePaymentInfo(this, payment.getAcctName(),
						payment.getCustomerAcct(), payment.getCard_ExpDt(),
						payment.getPayType(), payment.getCVV());
				if (!check) {
					isBusy = false;
					return;
				}
			}
			
			if(adapter != null){
				adapter.clearItemSelected();
			}
			// Reuses the launching intent, overwriting its incoming "Position" extra with the
			// chosen index.
			Intent intent = this.getIntent();
			intent.putExtra("Position", payment.getPos());
			setResult(RESULT_OK, intent);
			finish();
		}
		if (v == btnEdit) {
			// The label follows what OpenEdit returns: true shows "Done" and false shows "Edit".
			// The label is upper-cased again each time for the two listed variants.
			if(adapter.OpenEdit()){
				btnEdit.setText("Done");
				if(NOTE.isPontarelli(this) || NOTE.isConcierge(this)){
					NOTE.setTextUpperCaseForListControl(btnEdit);
				}
			}else{
				btnEdit.setText("Edit");
				if(NOTE.isPontarelli(this) || NOTE.isConcierge(this)){
					NOTE.setTextUpperCaseForListControl(btnEdit);
				}
			}
		}
		if (v == btnAdd) {
			if (isBusy) {
				return;
			}
			isBusy = true;
			Intent intent = new Intent();
			// -1 because a new entry has no existing position; the result then takes the ADD
			// branch.
			intent.putExtra("Position", -1);
			intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit.class);
			startActivityForResult(intent, ADD);
		}
	}
}
