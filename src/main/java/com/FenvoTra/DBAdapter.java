/*
 * Stores a prediction game's matches, predicates (the questions a player votes on), bets,
 * notifications, rules and a one-row configuration in a local SQLite database, and offers inserts,
 * queries and status updates over them. A caller builds a DBAdapter and calls open() to get the
 * writable database held in db. It then runs the other methods and ends with close(). Every method
 * except the constructor, open and close uses db, so open must come first. The nested helper
 * creates the schema and seed rules on first use, and drops and rebuilds everything when
 * DATABASE_VERSION rises. Bets and predicates are linked by predicate_id: updPredicateStatus and
 * updBetResult move state between them, and the count and balance methods read the bets' results.
 */
package com.FenvoTra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/**
	 * The composite key (match_id, predicate_id) is what INSERT OR REPLACE in insertBetz collides
	 * on, so one match keeps one bet per predicate. Columns declared string get NUMERIC affinity
	 * in SQLite, so values such as '0', '1' and '-1' are stored as numbers and compare equal to 0,
	 * 1 and -1 in the queries below.
	 */
	private static final String DATABASE_CREATE_BETZ = "create table betz (_id integer  default 12, match_id string not null, player_id string not null, predicate_id string not null, bet_predicate_description string not null, amount string not null, xfactor string not null, result string default '0', created_on string default current_timestamp, updated_on string, match_description_date string, bet_status String, bet_col1 String, bet_col2, bet_col3 String,  PRIMARY KEY (match_id, predicate_id) );";
	/**
	 * configuratn_id is the key, so rewriting configuratn_id '1' keeps a single row. NUMERIC
	 * affinity stores '1' as 1, which lets getConfigNotificationId match configuratn_id = 1.
	 */
	private static final String DATABASE_CREATE_CONFIGURATN = "create table configuratn (_id integer  default 1, configuratn_id string not null,notification_id string not null, configuratn_col1 String, configuratn_col2 String, configuratn_col3 String, PRIMARY KEY (configuratn_id) );";
	private static final String DATABASE_CREATE_MATCH = "create table match (_id integer primary key autoincrement, match_id string not null, match_type string not null, series string not null, team1 string not null, team2 string not null, country string not null, city string not null, match_start_date string not null, match_end_date string not null, match_col1 String, match_col2, match_col3 String   );";
	private static final String DATABASE_CREATE_NOTIFICATION = "create table notification (_id integer  default 1, notification_id string not null, player_id string not null, message_type string not null, message string not null, notification_col1 String, notification_col2 String, notification_col3 String, PRIMARY KEY (notification_id)  );";
	/**
	 * predicate has no key on predicate_id, so calling insertPredicate twice with the same id
	 * stores two rows. close_date has integer affinity and holds the epoch seconds that the
	 * time-left queries subtract from now.
	 */
	private static final String DATABASE_CREATE_PREDICATE = "create table predicate  (_id integer primary key autoincrement,  match_id string not null,  predicate_id string not null,  predicate_description string not null,   muex string,  open_date string not null, close_date int not null,  result string not null,  xfactor string not null,  pro_count string   null,  pro_amount string  null, predicate_status string null, predicate_col1 String, predicate_col2, predicate_col3 String);";
	private static final String DATABASE_CREATE_RULES = "create table rules (_id integer  default 1, rule_description String );";
	/**
	 * Raising this value makes the helper run onUpgrade, which drops every table and rebuilds it,
	 * losing all stored data.
	 */
	public static final int DATABASE_VERSION = 131;
	private static final String TAG = "DBAdapter";

	//coolumn names
	public static final String[] ALL_MATCH_KEYS = new String[] {"_id", "match_id", "match_type", "series", "team1", "team2", "country", "city", "match_start_date", "match_end_date"};
	public static final String[] ALL_BETZ_KEYS = new String[] {"_id", "match_id", "player_id", "predicate_id", "bet_predicate_description", "amount", "xfactor", "result"};

	/**
	 * Null until open() runs; every query and update method dereferences it.
	 */
	private SQLiteDatabase db;
	private final Context context; 

	private DatabaseHelper myDBHelper;


	public DBAdapter(Context ctx) 
	{
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context);
	}

	// Open the database connection.
	public DBAdapter open() 
	{
		// getWritableDatabase runs onCreate on first use, or onUpgrade when the stored version is
		// lower than DATABASE_VERSION.
		db = myDBHelper.getWritableDatabase();
		return this;
	}

	// Close the database connection.
	public void close() 
	{
		// Closing the helper closes the database, but db keeps its reference, so open() must run
		// again before further calls.
		myDBHelper.close();
	}

	//publci call to ensure that any open db connections from this class are closed when it is destroyed by GC finalize method
	@Override
	public void finalize() throws Throwable {
		// Only an adapter whose open() ran has a connection to release.
		if(db != null){
			close();
		}
		super.finalize();
	}

	public long insertMatch(String match_id, String match_type, String series,
			String team1, String team2, String country, String city,
			String match_start_date, String match_end_date) {
		ContentValues initialValues = new ContentValues();

		initialValues.put("match_id", match_id);
		initialValues.put("match_type", match_type);
		initialValues.put("series", series);
		initialValues.put("team1", team1);
		initialValues.put("team2", team2);
		initialValues.put("country", country);
		initialValues.put("city", city);
		initialValues.put("match_start_date", match_start_date);
		initialValues.put("match_end_date", match_end_date);

		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		// Because _id autoincrements, ids keep growing after truncateMatch.
		return db.insert("match", null , initialValues);
	}


	public void insertPredicate(String match_id, String predicate_id,
	String predicate_description, String muex, 
	String open_date, String close_date, 
	String result, String xfactor, 
	String pro_count, String pro_amount, String predicate_status) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("match_id", match_id);
		initialValues.put("predicate_id", predicate_id);
		initialValues.put("predicate_description", predicate_description);
		initialValues.put("muex", muex);
		initialValues.put("open_date", open_date);
		initialValues.put("close_date", close_date);
		initialValues.put("result", result);
		initialValues.put("xfactor", xfactor);
		initialValues.put("pro_count", pro_count);
		initialValues.put("pro_amount", pro_amount);
		initialValues.put("predicate_status", predicate_status);
		
		// open and close dates are stored as epoch seconds
		String DATABASE_INSERT_PREDICATE = "INSERT INTO predicate (match_id, predicate_id, predicate_description, muex, open_date, close_date,result, xfactor,pro_count,pro_amount,predicate_status) values ("
				+"?,?,?,?,"
				+"strftime('%s',?),"
				+"strftime('%s',?),"
				+"?,?,?,?,?)";
		// Each argument goes through String.valueOf, so a null becomes the text 'null' rather than
		// SQL NULL. For the two dates, strftime then yields NULL, as it does for any text it
		// cannot parse. Both date columns are not null, so execSQL throws.
		db.execSQL(DATABASE_INSERT_PREDICATE, new Object[] {
				String.valueOf(match_id),
				String.valueOf(predicate_id),
				String.valueOf(predicate_description),
				String.valueOf(muex),
				String.valueOf(open_date),
				String.valueOf(close_date),
				String.valueOf(result),
				String.valueOf(xfactor),
				String.valueOf(pro_count),
				String.valueOf(pro_amount),
				String.valueOf(predicate_status)});
	}

	public void insertBetz(String match_id, String match_description_date,
			String player_id, String predicate_id, String muex,
			String bet_predicate, String amount, String xfactor,
			String bet_result, String created_on, String updated_on) {
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("match_id", match_id);
		initialValues.put("match_description_date", match_description_date);
		initialValues.put("player_id", player_id);
		initialValues.put("predicate_id", predicate_id);
		initialValues.put("bet_predicate_description", bet_predicate);
		initialValues.put("amount", amount);
		initialValues.put("xfactor", xfactor);
		initialValues.put("result", bet_result);
		initialValues.put("created_on", created_on);
		initialValues.put("updated_on", updated_on);
		
		// REPLACE deletes the row with the same match_id and predicate_id and inserts a fresh one
		// with a new rowid, so a changed bet moves to the top of the newest-first lists.
		// created_on is always bound here, so its current_timestamp default never applies, and a
		// null is stored as 'null'.
		String DATABASE_INSERT_BETZ = "INSERT OR REPLACE INTO betz (match_id, match_description_date,  player_id,   predicate_id,   bet_predicate_description,   amount,   xfactor,   result,   created_on,   updated_on) values ("
				+"?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(DATABASE_INSERT_BETZ, new Object[] {
				String.valueOf(match_id),
				String.valueOf(match_description_date),
				String.valueOf(player_id),
				String.valueOf(predicate_id),
				String.valueOf(bet_predicate),
				String.valueOf(amount),
				String.valueOf(xfactor),
				String.valueOf(bet_result),
				String.valueOf(created_on),
				String.valueOf(updated_on)});
	}

	public void insertNotification(String notification_id, String player_id,
			String message_type, String message) {
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("notification_id", notification_id);
		initialValues.put("player_id", player_id);
		initialValues.put("message_type", message_type);
		initialValues.put("message", message);

		// Replaces any notification with the same notification_id instead of failing on the key.
		String DATABASE_INSERT_NOTIFICATION = "INSERT OR REPLACE INTO notification (notification_id, player_id, message_type,  message) values ("
				+"?,?,?,?)";
		db.execSQL(DATABASE_INSERT_NOTIFICATION, new Object[] {
				String.valueOf(notification_id),
				String.valueOf(player_id),
				String.valueOf(message_type),
				String.valueOf(message)});

		// remember the latest notification id
		String DATABASE_INSERT_CONFIGURATN = "INSERT OR REPLACE INTO configuratn (configuratn_id, notification_id) values ('"
				+"1',?)";
		// The row keyed '1' is overwritten on each call, so it holds the id of the notification
		// stored last, not the highest id.
		db.execSQL(DATABASE_INSERT_CONFIGURATN, new Object[] {String.valueOf(notification_id)});
		
		getAllConfiguratn();
	}
	
	public void truncateMatch(){
		// A null where clause deletes every row but keeps the table.
		db.delete("match", null, null);
	}

	public void truncatePredicate(){
		db.delete("predicate", null, null);
	}
	public void truncateBetz(){
		db.delete("betz", null, null);
	}
	public void truncateNotifications(){
		db.delete("notification", null, null);
	}
	

	
	public Cursor getAllResults(String filter){
		// W, L and O pick results 1, -1 and 0. Any other filter keeps this query of settled bets
		// (result != 0). A null filter throws on equals. Every betz row has the default _id 12, so
		// the rowid stands as _id: the newest vote comes first.
		Cursor c =  db.rawQuery("SELECT rowid _id, match_id, match_description_date, player_id, predicate_id, bet_predicate_description, amount, xfactor, result FROM betz where result != 0 order by _id desc ", null);
		// Closing the default cursor before it is replaced leaves only the returned cursor open.
		if (filter.equals("W") || filter.equals("L") || filter.equals("O")) c.close();
		if (filter.equals("W")) c = db.rawQuery("SELECT rowid _id, match_id, match_description_date, player_id, predicate_id, bet_predicate_description, amount, xfactor, result FROM betz where result = 1 order by _id desc ", null);
		if (filter.equals("L")) c = db.rawQuery("SELECT rowid _id, match_id, match_description_date, player_id, predicate_id, bet_predicate_description, amount, xfactor, result FROM betz where result = -1 order by _id desc ", null);
		if (filter.equals("O")) c = db.rawQuery("SELECT rowid _id, match_id, match_description_date, player_id, predicate_id, bet_predicate_description, amount, xfactor, result FROM betz where result = 0 order by _id desc ", null);
		// Walking to the end and back returns the cursor on its first row. With no rows it stays
		// after the last, so callers should check getCount or isAfterLast before reading.
		c.moveToFirst();
		while(!c.isAfterLast()){
			c.moveToNext();
		}
		if (c != null){
			c.moveToFirst();
		}
		return c;
	}
	
	public Cursor getAllOutstandingBetz(String filter){
		// Returns the same rows, in the same order, as getAllResults("O"), positioned on the first
		// row.
		Cursor c =  db.rawQuery("SELECT rowid _id, match_id, match_description_date, player_id, predicate_id, bet_predicate_description, amount, xfactor, result FROM betz where result = 0 order by _id desc ", null);
		if (c != null){
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getAllMatches() {
		// Rows come back in the stored order of match_start_date; text values sort character by
		// character.
		String query = " select * from match order by match_start_date";
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			cursor.moveToNext();
		}
		return cursor;
	}

	public Cursor getAllPredicates(String p_match_id) {
		// Returns only unsettled predicates (result 0) of the given match, each with a constant
		// amount of 0. timeleft is close_date minus the current epoch seconds: a close 3,600
		// seconds ahead gives 3600, and a passed one goes negative. localtime turns close_date
		// into a local YYYY-MM-DD date, and ifnull shows '0' where no count or amount is stored.
		String query = " select 0 amount, p.match_id,  " 
				+"    p.predicate_id,  "
				+ "p.predicate_description, p.muex, " 
				+"p.open_date , p.close_date,  "
				+"p.result,  p.xfactor,  ifnull(p.pro_count,'0') as pro_count,  " 
				+"ifnull(p.pro_amount,'0') as pro_amount,  "
				+"p.close_date - strftime('%s','now')  as timeleft, predicate_status,p.close_date,strftime('%Y-%m-%d',close_date, 'unixepoch', 'localtime') as localtime  "
				+"from predicate p "
				+"where result = 0 and match_id = ? "
				+" order by predicate_id";
		Cursor cursor = db.rawQuery(query, new String[] {p_match_id});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			cursor.moveToNext();
		}
		return cursor;
	}
	public Cursor getAllNotifications() {
		// With numeric ids, NUMERIC affinity makes this sort by number, so the highest id comes
		// first. The cursor is returned open on its first row for the caller to close.
		String query = "select notification_id, player_id, message_type, message  from notification order by notification_id desc";
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		return cursor;
	}
	public Cursor getAllRules() {
		String query = "select rule_description  from rules order by _id ";
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		return cursor;
	}
	public int getConfigNotificationId() {
		String query = "select notification_id from configuratn where configuratn_id = 1" ;
		// Stays 0 while the config row is missing, as before the first insertNotification.
		int lastNotificationId = 0;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0){ 
			cursor.moveToFirst();
			lastNotificationId = cursor.getInt(0);
		}
		cursor.close();
		return lastNotificationId;
	}
	public void getAllConfiguratn() {
		String query = "select configuratn_id, notification_id from configuratn where configuratn_id = 1" ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		cursor.close();
	}

	

	// Groups the digits in threes with commas and pads the result to 11 characters with ideographic spaces
	public String getFormattedNumber(String stringNumber) {
		// Example: "1234567" has length 7 and becomes "1,234,567", then padding to 11 adds two
		// spaces that turn into U+3000. A leading minus counts as a digit, so "-123" gives
		// "-,123". Lengths below 4 or above 12 pass through unchanged, spaces already in the input
		// are replaced too, and a null argument throws on length().
		String formattedNumber = stringNumber;
		int strlen = stringNumber.length();

		switch (strlen){

		case  4	: formattedNumber = stringNumber.substring(0,1)+","+stringNumber.substring(1,4); break;
		case  5	: formattedNumber = stringNumber.substring(0,2)+","+stringNumber.substring(2,5); break;
		case  6	: formattedNumber = stringNumber.substring(0,3)+","+stringNumber.substring(3,6); break;
		case  7	: formattedNumber = stringNumber.substring(0,1)+","+stringNumber.substring(1,4)+","+stringNumber.substring(4,7); break;
		case  8	: formattedNumber = stringNumber.substring(0,2)+","+stringNumber.substring(2,5)+","+stringNumber.substring(5,8); break;
		case  9	: formattedNumber = stringNumber.substring(0,3)+","+stringNumber.substring(3,6)+","+stringNumber.substring(6,9); break;
		case 10	: formattedNumber = stringNumber.substring(0,1)+","+stringNumber.substring(1,4)+","+stringNumber.substring(4,7)+","+stringNumber.substring(7,10); break;
		case 11	: formattedNumber = stringNumber.substring(0,2)+","+stringNumber.substring(2,5)+","+stringNumber.substring(5,8)+","+stringNumber.substring(8,11); break;
		case 12	: formattedNumber = stringNumber.substring(0,3)+","+stringNumber.substring(3,6)+","+stringNumber.substring(6,9)+","+stringNumber.substring(9,12); break;
		default	: formattedNumber = stringNumber;
		}
		return String.format("%-11s", formattedNumber).replace(' ', '\u3000');
	}
	/**
	 * Returns the sorry message when timeleft is negative or the predicate is not stored. Exactly
	 * zero seconds left still returns the current UTC time text from column 1, while
	 * updPredicateStatus already treats zero as passed.
	 */
	public String isItTooLate(String p_predicate_id) {
		String curr_time_or_sorry_msg = "Sorry Dead Line passed for ";
		// close_date holds epoch seconds and strftime('%s','now') gives the current ones, so the
		// difference is seconds left: a close of 1000060 against a now of 1000000 gives 60.
		String query = " select p.close_date - strftime('%s','now') as timeleft "
				+", datetime('now') as curtime"
				+", (julianday('2015-02-19 00 00 00') - julianday(datetime('now'))) * 86400 AS RTD"
				+", strftime('%s',p.close_date)as cd ,strftime('%s','now') as nw,close_date"
				+" from predicate p "
				+" where predicate_id = ?" ;

		int timeleft = -1;
		Cursor cursor = db.rawQuery(query, new String[] {p_predicate_id});
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0){ 
			cursor.moveToFirst();
			timeleft = cursor.getInt(0);
		}
		if (timeleft < 0) curr_time_or_sorry_msg += "";
		else curr_time_or_sorry_msg = cursor.getString(1);
		cursor.close();
		return curr_time_or_sorry_msg;
	}
	public String getCurrDate() {
		// date() works in UTC and returns YYYY-MM-DD, here for the day before now.
		String query = " select date('now', '-1 day') " ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		String curr_time = cursor.getString(0);
		cursor.close();
		return curr_time;
	}

	public void getAllBetz() {
		// A distinct query over ALL_BETZ_KEYS; the rows are walked and the cursor closed, so
		// nothing reaches the caller.
		Cursor c = db.query(true, "betz", ALL_BETZ_KEYS, null, null, null, null, null, null);
		if (c != null){
			c.moveToFirst();
			while(!c.isAfterLast()){
				c.moveToNext();
			}
			c.close();
		}
	}
	public int getBetAmount(String p_predicate_id) {
		// Reads only the first outstanding bet for the predicate and returns 0 when there is none.
		String query = " select amount from betz where result = 0 and predicate_id= ?" ;
		Cursor cursor = db.rawQuery(query, new String[] {p_predicate_id});
		cursor.moveToFirst();
		int amount=0 ;
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) amount = cursor.getInt(0);
		cursor.close();
		return(amount);
	}
	public int getWonCount(){
		// SQLite takes the double-quoted "1" as a string literal because no column has that name.
		// NUMERIC affinity on result then compares it with the stored 1.
		String query = " select count(*) from betz where result= \"1\" " ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		int won_count=0 ;
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) won_count = cursor.getInt(0);
		cursor.close();
		return(won_count);
	}
	public int getLostCount(){
		String query = " select count(*) from betz where result= \"-1\" " ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		int lost_count=0 ;
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) lost_count = cursor.getInt(0);
		cursor.close();
		return(lost_count);
	}
	public int getOutstandingCount(){
		// Outstanding means unsettled: result still 0, as stored by insertBetz or reset by
		// updBetResult.
		String query = " select count(*) from betz where result = 0 " ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		int out_count=0 ;
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) out_count = cursor.getInt(0);
		cursor.close();
		return(out_count);
	}

	public void updPredicateStatus(String p_match_id) {
		
		//predicate_status is set to -9 => deadline passed, 1 => bet found, -1 => bet found on another predicate of the same muex
		
		String query = " select match_id,predicate_id, close_date - strftime('%s','now') as secs_left, muex from predicate where result = 0 and match_id = ? order by predicate_id";
		Cursor cursor = db.rawQuery(query, new String[] {p_match_id});

		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0){
			cursor.moveToFirst();
			do {
				int v_match_id = cursor.getInt(0);
				int v_predicate_id = cursor.getInt(1);
				String v_muex = cursor.getString(3);
				
				// Zero seconds left already counts as passed. Siblings are rewritten later in the
				// loop, so if predicate 5 is set to -9 and predicate 6 in the same muex has a bet,
				// handling 6 turns 5 into -1.
				if(cursor.getInt(2) <= 0){
					String updStmt4 = "UPDATE predicate SET predicate_status='-9' where predicate_id = "+ v_predicate_id ;
					db.execSQL(updStmt4);
				} else {
					// v_predicate_id is an int, so it goes into the SQL as a number that matches
					// the numeric predicate_id.
					String betzquery = " select predicate_id,amount from betz where result = 0 and predicate_id = "+ v_predicate_id ;
					Cursor betzcursor = db.rawQuery(betzquery, null);
					if (betzcursor.getCount() > 0 && betzcursor.getColumnCount() > 0){
						betzcursor.moveToFirst();
						int v_bet_predicate_id = betzcursor.getInt(0);
						int v_bet_amount = betzcursor.getInt(1);
						// A bet with amount 0 leaves all statuses as they were.
						if(v_bet_amount > 0) {
							String updStmt5 = "UPDATE predicate SET predicate_status= '1' where predicate_id = "+ v_bet_predicate_id;
							db.execSQL(updStmt5);

							// now set all the sibling predicates of this muex
							String updStmt6 = "UPDATE predicate SET predicate_status='-1' where predicate_id != "+ v_bet_predicate_id + " and match_id = "+ v_match_id + " and muex = ?";
							// A null muex binds SQL NULL, and muex = NULL matches nothing, so no
							// siblings change.
							db.execSQL(updStmt6, new Object[] {v_muex});
							getAllPredicates(p_match_id).close();
						}
					}
					betzcursor.close();
				}
			} while (cursor.moveToNext()); 
		}
		cursor.close();
	}

	public void delBetz(String p_predicate_id, String p_match_id, String p_muex) {
		String updStmt2, updStmt3;
		String delStmt = "delete from betz where predicate_id = ?";

		// Removes the bet on this predicate for every match_id. It then resets status to 0 on this
		// predicate and on the other predicates of the same match and muex, including any marked
		// -9, until updPredicateStatus runs again.
		db.execSQL(delStmt, new Object[] {p_predicate_id});
		updStmt2 = "UPDATE predicate SET predicate_status=0 where predicate_id = ?";
		db.execSQL(updStmt2, new Object[] {p_predicate_id});
		updStmt3 = "UPDATE predicate SET predicate_status=0 where predicate_id != ? and match_id = ? and muex = ?";
		db.execSQL(updStmt3, new Object[] {p_predicate_id, p_match_id, p_muex});
		getAllBetz();
	}
	public void updBetzAmount(String p_predicate_id, String p_amount) {
		// Changes the amount on every bet row of the predicate, settled or not.
		String updStmt = "UPDATE betz SET amount = ? where predicate_id = ?";
		db.execSQL(updStmt, new Object[] {p_amount, p_predicate_id});
	}
	public int updBetResult(){
		// Pairs each bet with its predicate and keeps those whose results differ. A predicate
		// settled to 1 or -1 while its bet still holds 0 is picked up this way.
		String query = "select predicate.predicate_id, predicate.result from predicate"
				+" inner join betz "
				+" on predicate.predicate_id =  betz.predicate_id"
				+" where betz.result != predicate.result ";

		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			String updStmt = "update betz set result = ? where predicate_id = ?";
			// Copies the predicate's result onto every bet row with that predicate_id.
			db.execSQL(updStmt, new Object[] {cursor.getString(1), cursor.getString(0)});

			cursor.moveToNext();
		}
		cursor.moveToFirst();
		int betCount=0 ;
		// Returns 0 when no bet differed; otherwise it returns column 0 of the first row, the
		// predicate_id of the first updated bet.
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) betCount = cursor.getInt(0);
		cursor.close();
		return(betCount);
	}
	public int getCreditBalance(){
		int gain = 0, loss = 0;
		// A win counts only the profit above the stake: 100 at xfactor 2.5 gives 150. A loss takes
		// the whole stake, so a lost 40 makes the balance 110. A sum over no rows is NULL, which
		// getInt reads as 0, and getInt drops any fraction.
		String query = " select sum(amount*(xfactor-1)) from betz where result = 1 " ;
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) gain = cursor.getInt(0);
		cursor.close();
		query = " select sum(amount) from betz where result = -1 " ;
		cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) loss = cursor.getInt(0);
		cursor.close();
		return gain-loss;
	}



	/**
	 * SQLiteOpenHelper compares the stored version with DATABASE_VERSION to choose between
	 * onCreate and onUpgrade.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context)
		{
			// Opens or creates the database file named "Cric".
			super(context, "Cric", null, DATABASE_VERSION);
			
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// These three drops let onCreate run over leftover match, predicate and betz tables.
			// The other three tables are created without a drop, so they must be absent, as they
			// are after onUpgrade.
			db.execSQL("DROP TABLE IF EXISTS match");
			db.execSQL("DROP TABLE IF EXISTS predicate");
			db.execSQL("DROP TABLE IF EXISTS betz");
			db.execSQL(DATABASE_CREATE_MATCH);
			db.execSQL(DATABASE_CREATE_PREDICATE);
			db.execSQL(DATABASE_CREATE_BETZ);
			db.execSQL(DATABASE_CREATE_NOTIFICATION);
			db.execSQL(DATABASE_CREATE_RULES);
			db.execSQL(DATABASE_CREATE_CONFIGURATN);

			// Seeds the seven rule rows that getAllRules returns; each row gets _id 1 from the
			// column default.
			db.execSQL("INSERT  INTO rules (rule_description) values  "
					+" ('The goal of this game is to increase your star rating')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"Number of stars is calculated as percentage of correct predictions (wins) over total predictions, rounded to half star."
					+"')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"Example: If 48 out of 100 predictions turn out to be true, your star rating will be 2 1/2 stars"
					+"')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"How do you win? Predict, vote and wait for the results"
					+"')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"All votes should be placed before the deadline. For most, it is the start time of the match"
					+"')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"Count down shows how much time is left for voting in this format - days:hrs:min:sec"
					+"')");
			
			db.execSQL("INSERT  INTO rules (rule_description) values ('"
					+"Below countdown, next to Thumbs-up icon,  you can see how many players have voted for that prediction"
					+"')");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// Every upward version change wipes all data: seven table names, including match_hist,
			// which this class never creates, are dropped before onCreate rebuilds the schema.
			Log.w(TAG, "Upgrading application's database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data!");
			db.execSQL("DROP TABLE IF EXISTS match");
			db.execSQL("DROP TABLE IF EXISTS match_hist");
			db.execSQL("DROP TABLE IF EXISTS predicate");
			db.execSQL("DROP TABLE IF EXISTS betz");
			db.execSQL("DROP TABLE IF EXISTS notification");
			db.execSQL("DROP TABLE IF EXISTS rules");
			db.execSQL("DROP TABLE IF EXISTS configuratn");
			onCreate(db);
		}
	}   

}
