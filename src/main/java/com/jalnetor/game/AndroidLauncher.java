/*
 * Hosts the game screen: it embeds a game fragment, shows balance, earnings and building counts,
 * and talks to one server endpoint through Volley POST requests. Player and session values live in
 * static fields, so a recreated activity redraws them in onCreate. A 100 ms poller watches the
 * tile selection and opens a building dialog, which can trigger a purchase; a separate one-minute
 * ticker grows the collectable amount on the client. Server replies are plain strings: records are
 * split on '*' and fields on ';'. Every dialog is stored in one shared static field.
 */
package com.jalnetor.game;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.util.HashMap;
import java.util.Map;

public class AndroidLauncher extends FragmentActivity implements View.OnClickListener,AndroidFragmentApplication.Callbacks {
	public static AndroidLauncher instance;
	/**
	 * Static so balance, counts and identity survive the activity being recreated; onCreate copies
	 * them back into the views.
	 */
	public static String gameId; public static String nick; public static String kingName=""; public static long highestLevel; public static double withdrawAmount, spareAmount;
	TextView balanceText, collectableText, earningsText, ownedCount1Text,ownedCount2Text,ownedCount3Text,ownedCount4Text, kingNameText;
	public static double balance, collectable, withdrawn=0, earningsPerMinute;
	public static int ownedCount1 = 0, ownedCount2 = 0, ownedCount3 = 0, ownedCount4 = 0;
	LinearLayout gameLayout;
	/**
	 * Shared by every dialog method, so opening a new dialog replaces the reference held here;
	 * callbacks that read it later see whichever dialog was opened last.
	 */
	public static String extraInfo,rentCoord; static Dialog dialog; public static String announcementEn,announcementTr; public static int announcementMinutesLeft;


	/**
	 * buildings stays null until the map reply is parsed, and the poller checks for that.
	 * selectedIndex points into buildings for the entry shown in the last building dialog.
	 */
	BuildingInfo[] buildings; public static int selectedIndex; RequestQueue requestQueue;
	/**
	 * Removes both pending runnables and clears running, so onResume can post them again without
	 * posting them twice.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		handler.removeCallbacks(selectionPoller);collectHandler.removeCallbacks(earningsTicker);
		running = false;
	}

	/**
	 * The running flag means only one copy of each runnable is posted, even though onCreate also
	 * starts them before the first onResume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(!running) {
			running=true;
		handler.postDelayed(selectionPoller,0);collectHandler.postDelayed(earningsTicker,60010);
		}
	}


	/**
	 * Stops the queue this instance created in onCreate; each new activity instance makes its own
	 * queue.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		requestQueue.stop();
	}

	/**
	 * Order matters: the views must be found before the static values are written into them, and
	 * the request queue must exist before refreshMap and fetchAnnouncement add requests to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		// initialize variables on each relaunch
		instance = this;
		// The fragment fills the R.id.fragmentForGame container; its static context is what the
		// dialogs below are built on.
		GameFragment gameFragment = new GameFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentForGame, gameFragment).commit();
		// get objects to edit
		gameLayout = (LinearLayout)findViewById(R.id.game_main_layout);
		gameLayout.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.findBank);
		ownedCount1Text = (TextView) findViewById(R.id.building1Count);
		ownedCount2Text = (TextView) findViewById(R.id.building2Count);
		ownedCount3Text = (TextView) findViewById(R.id.building3Count);
		ownedCount4Text = (TextView) findViewById(R.id.building4Count);
		collectableText = (TextView) findViewById(R.id.collectableMoney);
		earningsText = (TextView) findViewById(R.id.minutelyEarnings);
		kingNameText = (TextView) findViewById(R.id.kingNameTV);
		// update values on objects
		balanceText.setText(formatMoney(balance)+"$");
		ownedCount1Text.setText(ownedCount1+"x");
		ownedCount2Text.setText(ownedCount2+"x");
		ownedCount3Text.setText(ownedCount3+"x");
		ownedCount4Text.setText(ownedCount4+"x");
		collectableText.setText(formatMoney(collectable)+"$");
		earningsText.setText(formatMoney(earningsPerMinute)+"/min");
		kingNameText.setText(kingName);
		// give onclick methods to clickable items
		((ImageView)findViewById(R.id.crownLeader)).setOnClickListener(this);
		((ImageView)findViewById(R.id.tutorialMark)).setOnClickListener(this);
		// start periodic updates after relaunch
		if(!running) {
			running=true;
			// The first selection poll runs at once; the first earnings tick comes after 60010 ms,
			// not at once.
			handler.postDelayed(selectionPoller,0);collectHandler.postDelayed(earningsTicker,60010);
		}
		// The poller may already be posted, but it does nothing with buildings until loadBuildings
		// has filled the array.
		requestQueue = Volley.newRequestQueue(this);
		// update map on local to reflect global changes
		refreshMap();
		// get announcements
		fetchAnnouncement();
	}

    /**
     * Dispatches on view id; dialogs are built on GameFragment.context, not on this activity.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.backBt){
            finish();
        } else if(v.getId() == R.id.collectCoins){
			collectMoney();
        } else if(v.getId() == R.id.withdrawDeposit){
			showWithdrawDialog(GameFragment.context);
        } else if(v.getId() == R.id.crownLeader){
			openLeaderboard();
        } else if(v.getId() == R.id.tutorialMark){
			showTutorialDialog(GameFragment.context);
        }
    }
	// interval functions
	int selectedCol=-1, selectedRow=-1;
	/**
	 * running records whether the two runnables are posted, so each lifecycle path starts them at
	 * most once.
	 */
	Handler handler = new Handler(); boolean running = false;
	/**
	 * Runs every 100 ms and reacts only when the static TileSelection row and column are both set
	 * and differ from the last pair seen, so keeping the same tile selected does not reopen the
	 * dialog.
	 */
	Runnable selectionPoller = new Runnable(){
		public void run(){
			if (TileSelection.col > -1 && TileSelection.row > -1 &&
					(selectedCol != TileSelection.col || selectedRow != TileSelection.row)
					) {
				selectedCol = TileSelection.col;
				selectedRow = TileSelection.row;
				// grid is indexed [row][col]; only cell values below 5 open the building dialog.
				if (grid[selectedRow][selectedCol] < 5 && buildings!=null) {
					onBuildingSelected();
				}
			}
			handler.postDelayed(this, 100);
		}
	};
	Handler collectHandler = new Handler();
	/**
	 * Adds one minute of earnings every 60010 ms to the client-side collectable amount. The server
	 * only confirms it when collectMoney runs.
	 */
	Runnable earningsTicker = new Runnable() {
		@Override
		public void run() {
			collectable+=earningsPerMinute;
			collectableText.setText(formatMoney(collectable) + "$");
			collectHandler.postDelayed(this,60010);
		}
	};
	// UI changers
	public void openLeaderboard(){
		requestLeaderboard();
	}
	public void onBuildingSelected() {
		showBuildingDialog(GameFragment.context);
	}
	// simple helpers
	public String formatMoney(Double x) {
		String y;
		// Whole billions come first, then the millions part modulo 1000. For example 2,500,000,000
		// gives " 2" + the billion string + "500 M ". The Double parameter is unboxed here, so a
		// null argument throws NullPointerException.
		if(x>=1000000000)
			{
				y=" "+(int)(x/1000000000)+getResources().getString(R.string.billion);
				if(x>=1000000)
					y+=((int)(x/1000000))%1000+" M ";
			}
		else if(x>=1000000)
		{
			y=" "+((int)(x/1000000))%1000+" M ";
			// The remainder below one million is added as a double. For example 1,250,000 gives "
			// 1 M 250000.0" before the trailing ".0" is stripped.
			y+=x%1000000;
		}
		else y=" "+x%1000000;
		// Removes only a final ".0", so 500.0 becomes " 500" while 12.5 stays " 12.5".
		return y.replaceAll("\\.0$","");
	}
	// Dialogs
	public void showWithdrawDialog(Context ctx) {
		// Builds the withdraw dialog at 70% of the screen width and 25% of its height; the amount
		// is checked only when the button is clicked.
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_withdrawdialog);
		dialog.setCancelable(true);
		final EditText withdrawInput = (EditText) dialog.findViewById(R.id.editText);
		Button withdrawBt = (Button) dialog.findViewById(R.id.withdrawButton);
		withdrawBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Text that is not a number, including empty input, becomes 0 and so fails the
				// check below.
				try {
					withdrawAmount = Double.parseDouble(withdrawInput.getText().toString());
				} catch (NumberFormatException e) {
					withdrawAmount = 0;
				}
				// The amount must be positive and no more than the local balance before the
				// request is sent; otherwise the not-enough-money warning is shown.
				if(withdrawAmount > 0 && withdrawAmount <= balance) {
					dialog.dismiss();
					withdraw();
				}
				else showWarningDialog(GameFragment.context, getResources().getString(R.string.notEnoughMoneyOnline));
			}
		});
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int width = (int) (metrics.widthPixels * 0.7);
		int height = (int) (metrics.heightPixels * 0.25);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custondiacolor));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}
	public void showWarningDialog(Context ctx, String text) {
		// Reuses the shared dialog field, so any earlier dialog is no longer reachable through it,
		// though it stays on screen.
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_warningdialog);
		dialog.setCancelable(true);
		TextView warnText = (TextView) dialog.findViewById(R.id.editWarningText);
		warnText.setText(text);
		Button okBtn = (Button) dialog.findViewById(R.id.okayButton);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int width = (int) (metrics.widthPixels * 0.9);
		int height = (int) (metrics.heightPixels * 0.3);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custondiacolor));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}
	/**
	 * Fills a dialog for the tile selected in TileSelection. It finds the matching buildings entry
	 * and stores rentCoord and selectedIndex, which buyBuilding later sends and updates. It is
	 * only called after buildings has loaded.
	 */
	public void showBuildingDialog(Context ctx) {
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(true);
		final TextView coordTxt = (TextView)dialog.findViewById(R.id.buildCoordTxt);
		final ImageView buildImg = (ImageView) dialog.findViewById(R.id.buildImage);
		final TextView levelTxt = (TextView)dialog.findViewById(R.id.buildLevelTxt);
		final TextView ownerTxt = (TextView)dialog.findViewById(R.id.buildOwnerTxt);
		final TextView priceTxt = (TextView)dialog.findViewById(R.id.buildPriceTxt);
		final TextView rentTxt = (TextView)dialog.findViewById(R.id.buildRentTxt);
		ImageButton btnBtmLeft = (ImageButton) dialog.findViewById(R.id.btnBtmLeft);
		Button buyBtn = (Button) dialog.findViewById(R.id.buyBotton);
		// Keeps this dialog in a local so the close button dismisses this one, even after the
		// shared field points to a later dialog.
		final Dialog builddialog = dialog;
		btnBtmLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				builddialog.dismiss();
			}
		});
		buyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Purchase checks run in order: the owned total must stay below highestLevel, the
				// price parsed back from its label must not exceed the balance, and the owner
				// level must not be above twice highestLevel. The price check keeps only digits
				// and periods from the label text.
				if(ownedCount1+ownedCount2+ownedCount3+ownedCount4 >= highestLevel) {
					dialog.dismiss();
					showWarningDialog(GameFragment.context, getResources().getString(R.string.notEnoughQuota)); }
				else if(Double.parseDouble(priceTxt.getText().toString().replaceAll("[^\\d.]", ""))>balance) {
					dialog.dismiss();
					showWarningDialog(GameFragment.context, getResources().getString(R.string.notEnoughMoneyOnline));
				} else if(Double.parseDouble(("a"+ownerTxt.getText().toString()).split("\\(",-1)[1].replaceAll("[^\\d.]","")) > highestLevel*2) {
					dialog.dismiss();
					showWarningDialog(GameFragment.context, getResources().getString(R.string.levelShielded));
				} else
				buyBuilding();
			}
		});
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int width = (int) (metrics.widthPixels * 0.8);
		int height = (int) (metrics.heightPixels * 0.4);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custondiacolor));
		// Only cell values 1 to 4 set an image and selectedType; buyBuilding uses selectedType to
		// choose which counter to increase.
		switch(grid[TileSelection.row][TileSelection.col])
		{
			case 1:
				buildImg.setImageResource(R.drawable.apartment01);
				selectedType = 1;
				break;
			case 2:
				buildImg.setImageResource(R.drawable.apartment02);
				selectedType = 2;
				break;
			case 3:
				buildImg.setImageResource(R.drawable.apartment03);
				selectedType = 3;
				break;
			case 4:
				buildImg.setImageResource(R.drawable.apartment04);
				selectedType = 4;
				break;
		}
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Shown as (row,col), while the lookup key below is built as "col,row".
		coordTxt.setText("("+TileSelection.row+","+TileSelection.col+")");
		if(buildings.length>0) {
			String target = TileSelection.col + "," + TileSelection.row;
			// Linear search for the entry whose coord equals "col,row"; i is then used as the
			// index of the match.
			int i=0; while(i<buildings.length && !buildings[i].coord.equals(target)) i++;
			levelTxt.setText(getString(R.string.currBuildingLevel) + buildings[i].level);
			priceTxt.setText(getString(R.string.currBuildingPrice) + new Double(buildings[i].price).longValue());
			rentTxt.setText(getString(R.string.currRentPrice) + new Double(buildings[i].rent).longValue() + "/min");
			ownerTxt.setText(getString(R.string.currOwner) + buildings[i].owner + "(" + buildings[i].ownerLevel + "LvL)");
			// Stored for buyBuilding: rentCoord is the parameter it sends, and selectedIndex is
			// the entry it rewrites.
			rentCoord = buildings[i].coord;
			selectedIndex=i;
			// Hides the buy button when the player already owns this building.
			if(buildings[i].ownerId.equals(gameId)) ((Button) dialog.findViewById(R.id.buyBotton)).setVisibility(View.INVISIBLE);
		}
		dialog.show();
	}
	// Http shortcuts
	private void refreshMap() {
		// Asks the server for the current map; a success reply is parsed by loadBuildings, and a
		// failure shows the network warning.
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response)
					{
						loadBuildings(response);
					} },
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
						showWarningDialog(GameFragment.context, getResources().getString(R.string.network_error_operation_failed));
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "haritaGuncelle"); params.put("playGameID", gameId); params.put("playerHighestLevel",""+highestLevel); params.put("playGameNick",nick); return params; } };
		requestQueue.add(
				jsonR
		);
	}
	/**
	 * Sends the purchase of rentCoord. A reply starting with NOMONEY shows a warning. Any other
	 * reply is treated as success and carries the building's new record before its first '*'.
	 */
	private void buyBuilding() {
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(response.substring(0,7).equals("NOMONEY")) {
							dialog.dismiss();
							showWarningDialog(GameFragment.context,getResources().getString(R.string.notEnoughMoneyOnline));
						}
						else {
							// Balance and earnings are adjusted with the price and rent from
							// before the purchase, so this must come before the entry is
							// overwritten from the reply.
							balance-=buildings[selectedIndex].price;
							balanceText.setText(formatMoney(balance) + "$");
							switch(selectedType) {
								case 1:
                                    ownedCount1++;
                                    ownedCount1Text.setText(ownedCount1 + "x");
								break;
								case 2:
                                    ownedCount2++;
                                    ownedCount2Text.setText(ownedCount2 + "x");
								break;
								case 3:
                                    ownedCount3++;
                                    ownedCount3Text.setText(ownedCount3 + "x");
								break;
								case 4:
                                    ownedCount4++;
                                    ownedCount4Text.setText(ownedCount4 + "x");
								break;
							}
							earningsPerMinute+=buildings[selectedIndex].rent;
							earningsText.setText(formatMoney(earningsPerMinute)+"/min");
							// The first record holds seven ';' fields in BuildingInfo constructor
							// order: coord, level, price, rent, owner, ownerLevel, ownerId.
							String info = response.split("\\*")[0];
							String[] infos = info.split(";", -1);
							buildings[selectedIndex].coord = infos[0];
							buildings[selectedIndex].level = Integer.parseInt(infos[1]);
							buildings[selectedIndex].price = Double.parseDouble(infos[2]);
							buildings[selectedIndex].rent = Double.parseDouble(infos[3]);
							buildings[selectedIndex].owner = infos[4];
							buildings[selectedIndex].ownerLevel = Integer.parseInt(infos[5]);
							buildings[selectedIndex].ownerId = infos[6];

							// Refreshes the labels of the building dialog, which the shared field
							// still holds at this point; the success warning below then replaces
							// that field.
							TextView levelTxt = (TextView) dialog.findViewById(R.id.buildLevelTxt);
							TextView ownerTxt = (TextView) dialog.findViewById(R.id.buildOwnerTxt);
							TextView priceTxt = (TextView) dialog.findViewById(R.id.buildPriceTxt);
							TextView rentTxt = (TextView) dialog.findViewById(R.id.buildRentTxt);
							levelTxt.setText(getString(R.string.currBuildingLevel) + buildings[selectedIndex].level);
							priceTxt.setText(getString(R.string.currBuildingPrice) + new Double(buildings[selectedIndex].price).longValue());
							rentTxt.setText(getString(R.string.rent) + new Double(buildings[selectedIndex].rent).longValue() + "/min");
							ownerTxt.setText(getString(R.string.currOwner) + buildings[selectedIndex].owner + "(" + buildings[selectedIndex].ownerLevel + "LvL)");

							((Button) dialog.findViewById(R.id.buyBotton)).setVisibility(View.INVISIBLE);

							showWarningDialog(GameFragment.context,getResources().getString(R.string.successfullyBought));
						}
					}
				},
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
						showWarningDialog(GameFragment.context, getResources().getString(R.string.network_error_operation_failed));
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "buyHouse"); params.put("playGameID", gameId); params.put("rentCoord", rentCoord); return params; } };
		requestQueue.add(
				jsonR
		);
	}
	/**
	 * Sends withdrawAmount with a trailing ".0" removed, so 250.0 is sent as "250" and 12.5 as
	 * "12.5". It changes local state only on a reply starting with "withdrawed".
	 */
	private void withdraw() {
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The length check comes first so a short reply cannot make substring
						// throw.
						if(response.length()>=10 && response.substring(0,10).equals("withdrawed")) {
							
							balance-=withdrawAmount;
							balanceText.setText(formatMoney(balance)+"$");
							withdrawn=withdrawAmount;
							withdrawAmount = 0;
							// After a confirmed withdrawal the amount is kept in withdrawn and the
							// activity closes.
							instance.finish();
						}
					}
				},
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
						showWarningDialog(GameFragment.context, getResources().getString(R.string.network_error_operation_failed));
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "withdraw"); params.put("playGameID", gameId); params.put("withdraw", (""+withdrawAmount).replaceAll("\\.0$","")); return params; } };
		requestQueue.add(
				jsonR
		);
	}
	/**
	 * Asks the server to collect; only a reply starting with "Collected" moves the client-side
	 * collectable into the balance and resets it to 0.
	 */
	private void collectMoney() {
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(response.substring(0,9).equals("Collected")) {
							
							balance+=collectable;
							collectable=0;
							balanceText.setText(formatMoney(balance)+"$");
							collectableText.setText(formatMoney(collectable)+"$");
						}
					}
				},
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
						showWarningDialog(GameFragment.context, getResources().getString(R.string.network_error_operation_failed));
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "collect"); params.put("playGameID", gameId); return params; } };
		requestQueue.add(
				jsonR
		);
	}

	/**
	 * Shows the announcement fields filled by fetchAnnouncement in one of two TextViews and hides
	 * the other.
	 */
	private void showTutorialDialog(Context ctx) {
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_tutordialog);
		dialog.setCancelable(true);
		ImageButton btnBtmLeft = (ImageButton) dialog.findViewById(R.id.btnBtmLeft);
		btnBtmLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView announcEng = (TextView) dialog.findViewById(R.id.announcENG);
		TextView announcTr = (TextView) dialog.findViewById(R.id.announcTR);
		String eng = announcementEn, tr = announcementTr;
		// The minutes-left suffix is added only while the count is positive.
		if(announcementMinutesLeft>0) { eng+=" " + announcementMinutesLeft + " mins left";
			tr+= " " + announcementMinutesLeft + " dk kaldı";
		}
		// The language is chosen by comparing the buy string resource with a fixed text, not by
		// reading the locale.
		if(getString(R.string.buy).equals("SATIN AL"))
		{
			announcTr.setText(" Duyurular: "+tr);
			announcEng.setVisibility(View.GONE);
		}
		else {
			announcEng.setText(" Announcements: "+eng);
			announcTr.setVisibility(View.GONE);
		}
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int width = (int) (metrics.widthPixels * 0.9);
		int height = (int) (metrics.heightPixels * 0.9);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custondiacolor));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	/**
	 * arr holds 11 records of rank;nick;income. Row views are looked up by names built from the
	 * row number, so the dialog layout must define user1 to user11 Rank, Nick and Income ids.
	 */
	private void showLeaderboardDialog(String[] arr, Context ctx) {
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_leaderboarddialog);
		dialog.setCancelable(true);
		ImageButton btnBtmLeft = (ImageButton) dialog.findViewById(R.id.btnBtmLeft);
		btnBtmLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Resources res = getResources();
		// Records are read in order, so inTop is already set when row 11 is reached.
		int id; boolean inTop=false; for(int i=1; i<=11; i++){
			String[] user = arr[i-1].split(";", -1);
			if(user[1].equals(nick) && i<=10) inTop=true;

			// If the player appears in the first ten records, the 11th record is skipped and its
			// row keeps the layout's content.
			if(inTop && i==11) continue;
			id = res.getIdentifier("user"+i+"Rank", "id", ctx.getPackageName());
			// The player's own row, matched by nick, gets a darker background on its parent
			// layout.
			if(user[1].equals(nick)) ((LinearLayout)((TextView)dialog.findViewById(id)).getParent()).setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.selectordarkercolor));
			((TextView)dialog.findViewById(id)).setText(user[0]+".");
			// The first row's rank text is replaced by a fixed label instead of the number.
			if(i==1) ((TextView)dialog.findViewById(id)).setText("RULER");
			id = res.getIdentifier("user"+i+"Nick", "id", ctx.getPackageName());
			((TextView)dialog.findViewById(id)).setText("    "+user[1]+"    ");
			id = res.getIdentifier("user"+i+"Income", "id", ctx.getPackageName());
			// An empty income field leaves that row's income text as it is in the layout.
			if(!user[2].isEmpty()) ((TextView)dialog.findViewById(id)).setText(user[2]+"/min");
		}
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int width = (int) (metrics.widthPixels * 0.99);
		int height = (int) (metrics.heightPixels * 0.9);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custondiacolor));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	/**
	 * Requests the leaderboard and opens the dialog only when the reply splits into exactly 11
	 * '*'-separated records; any other reply, or a network error, shows nothing.
	 */
	private void requestLeaderboard() {
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The -1 limit keeps trailing empty records, so they count toward the 11.
						String[] arr = response.split("\\*",-1);
						if(arr.length==11) {
							showLeaderboardDialog(arr, GameFragment.context);
						}
					}
				},
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "leaderBoard"); params.put("playGameID", gameId); return params; } };
		requestQueue.add(
				jsonR
		);
	}

	/**
	 * Loads the announcement texts and the minutes left into static fields for showTutorialDialog;
	 * a network error leaves the previous values in place.
	 */
	private void fetchAnnouncement() {
		StringRequest jsonR = new StringRequest(
				Request.Method.POST,
				"https://game-server.example/hobo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Field 0 is not read; fields 1 and 2 are the two announcement texts and
						// field 3 must parse as an int.
						String[] arr = response.split(";",-1);
						announcementEn = arr[1];
						announcementTr = arr[2];
						announcementMinutesLeft = Integer.parseInt(arr[3]);
					}
				},
				new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
					} }
		)
		{ @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<String, String>(); params.put("requestType", "getAnnoncementAdmin"); return params; } };
		requestQueue.add(
				jsonR
		);
	}

	// MAP PARAMS
public class BuildingInfo {
	/**
	 * Holds one map record. The parameter order matches the seven ';' fields of a server record,
	 * and coord is matched as "col,row" in showBuildingDialog.
	 */
	public BuildingInfo(String coord, int level, double priceBuy, double priceRent, String owner, int ownerLevel, String ownerId) {
		this.coord = coord;
		this.level = level;
		this.price = priceBuy;
		this.rent = priceRent;
		this.owner = owner;
		this.ownerLevel = ownerLevel;
		this.ownerId = ownerId;
	}
	String coord;
	int level;
	double price;
	double rent;
	String owner;
	int ownerLevel;
	String ownerId;
}
/**
 * Replaces the whole array on every map reply. The reply must hold at least 378 '*'-separated
 * records of seven ';' fields each, or parsing throws partway through.
 */
private void loadBuildings(String response) {
		// A fixed size: entries are filled by position from the first 378 records, and any further
		// records are ignored.
		buildings = new BuildingInfo[378];
		String[] lines = response.split("\\*");
		for(int i=0;i<buildings.length;i++) {
			String[] arr = lines[i].split(";",-1);
			buildings[i] = new BuildingInfo(arr[0], Integer.parseInt(arr[1]), Double.parseDouble(arr[2]), Double.parseDouble(arr[3]), arr[4], Integer.parseInt(arr[5]), arr[6]);
		}
	}
/**
 * 30 rows of 30 values, indexed [row][col] by the poller and by showBuildingDialog. Values below 5
 * open a building dialog, and 1 to 4 select its image and type.
 */
int[][] grid = {
		{6,6,6,6,9,6,6,6,6,6,6,6,6,9,6,6,6,6,6,6,6,9,6,6,6,6,6,6,6,6},
		{1,1,8,6,7,2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,6,2},
		{2,4,2,4,2,9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,6},
		{9,6,3,6,6,6,6,3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,9,2,8,8,7,9,3,6},
		{6,9,6,3,6,9,6,3,6,7,6,9,8,7,6,8,3,6,8,9,8,6,3,6,9,5,2,6,8,6},
		{1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,6,2,1,8,1,7,1,8,1},
		{2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,6,1,8,6,1,1,12,6},
		{3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,12,2,8,8,7,9,3,6,4,9,4,1,8,2,4},
		{2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,9,2,8,8,7,9,3},
		{9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,3,6,9,5,2,6,8},
		{6,6,3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,9,2,8,8,7,9,3,1,8,1,7,1,8},
		{9,6,3,6,7,6,9,8,7,6,8,3,6,8,9,8,6,3,6,9,5,2,6,8,1,8,6,1,1,12},
		{2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,6,4,9,4,1,8,2},
		{9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,9,2,8,8,7,9},
		{6,6,3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,9,2,8,8,7,9,3,3,6,9,5,2,6},
		{9,6,3,6,7,6,9,8,7,6,8,3,6,8,9,8,6,3,6,9,5,2,6,8,6,1,8,1,7,1},
		{6,7,2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,1,8,6,1,1},
		{4,2,9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,9,4,1,8},
		{6,6,6,6,3,6,9,6,3,6,9,3,6,9,6,3,6,9,6,2,2,8,8,7,9,9,2,8,8,7},
		{6,7,2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,3,6,9,5,2},
		{4,2,9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,6,1,8,1},
		{6,6,6,6,3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,9,2,8,8,7,9,3,6,1,8,6},
		{7,2,6,1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,6,2,6,4,9,4},
		{2,9,4,2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,1,8,1,7,1,8},
		{6,6,6,3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,12,2,8,8,7,9,1,8,6,1,1,12},
		{6,9,6,3,6,7,6,9,8,7,6,8,3,6,8,9,8,6,3,6,9,5,1,8,1,7,1,8,1,1},
		{1,12,1,1,1,5,8,5,1,2,6,1,12,1,1,1,8,6,1,1,12,6,1,8,6,1,1,12,6,2},
		{2,6,4,8,4,4,6,4,2,7,4,2,8,4,2,4,9,4,1,8,2,4,4,9,4,1,8,2,4,6},
		{3,6,9,6,3,6,6,3,6,9,6,3,6,9,6,12,2,8,8,7,9,3,9,2,8,8,7,9,3,6},
		{3,6,7,6,9,8,7,6,8,3,6,8,9,8,6,3,6,9,5,2,6,8,3,6,9,5,2,6,8,6}};
	/**
	 * -1 until a building dialog with a cell value from 1 to 4 sets it; at -1 buyBuilding's switch
	 * raises no counter.
	 */
	int selectedType=-1;
}
