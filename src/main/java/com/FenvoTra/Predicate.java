/*
 * Holds one bettable predicate of a match. It keeps eleven string values, among them amount, open
 * and close dates, result, xfactor and the pro count and amount, plus two int values for status
 * and time left. The constructor sets them all and the getters return them unchanged.
 */
package com.FenvoTra;

public class Predicate {

	// variables needed to initialize a predicate
	private String amount,match_id,predicate_id, predicate_description,muex,
	               open_date,close_date,result,xfactor,pro_count,pro_amount;
	/**
	 * Unlike the string fields these two are package-visible, so code in the same package can
	 * change them directly.
	 */
	int predicate_status,timeleft;

	/**
	 * predicate constructor
	 */
	public Predicate(String amount,
			         String match_id, 
			         String predicate_id, 
			         String predicate_description, 
			         String muex, 
			         String open_date, 
			         String close_date, 
			         String result,
			         String xfactor,
			         String pro_count,
			         String pro_amount,
			         int predicate_status, 
			         int timeleft)
	
	{
		// Eleven strings are taken by position before the two ints, so passing two strings in the
		// wrong order compiles without error. Numeric-looking values such as amount and xfactor
		// stay strings and must be parsed by whoever does arithmetic on them.
		super();
        this.amount = amount;
        this.match_id = match_id;
	    this.predicate_id = predicate_id;
	    this.predicate_description = predicate_description;
	    this.muex = muex;
	    this.open_date = open_date;
	    this.close_date = close_date;
	    this.result = result;
	    this.xfactor = xfactor;
	    this.pro_count = pro_count;
	    this.pro_amount= pro_amount;
	    this.predicate_status = predicate_status;
	    this.timeleft = timeleft;
	}

	/**
	 * Getters
	 */
	public String getAmount() {return amount;}
	public String getMatch_Id() {return match_id;}
	public String getPredicate_Id() {return predicate_id;}
	public String getPredicate_Description() {return predicate_description;}
	public String getMuex() {return muex;}
	public String getOpen_Date() {return open_date;}
	public String getClose_Date() {return close_date;}
	public String getresult() {return result;}
	public String getXfactor() {return xfactor;}
	public String getPro_Count() {return pro_count;}
	public String getPro_Amount() {return pro_amount;}
	public int getPredicate_Status() {return predicate_status;}
	public int getTimeleft() {return timeleft;}
}
