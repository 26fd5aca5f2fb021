/*
 * Holds one settled bet's match, description, player, predicate, stake, odds factor and outcome,
 * all as strings. It turns the outcome into a signed whole-number win or loss.
 */
package com.FenvoTra;

public class Result {

	// variables needed to initialize a result
	private String match_id,match_description_date,player_id,bet_predicate_id,predicate_description,amount,xfactor,result_amount;
	
	/**
	 * result constructor
	 */
	public Result (String match_id,
			 String match_description_date, 
			 String player_id, 
			 String bet_predicate_id, 
			 String predicate_description, 
			 String amount, 
			 String xfactor, 
			 String result_amount)
	
	{
		super();
        this.match_id = match_id;
        this.match_description_date = match_description_date;
	    this.player_id = player_id;
	    this.bet_predicate_id = bet_predicate_id;
	    this.predicate_description = predicate_description;
	    this.amount = amount;
	    this.xfactor = xfactor;
	    this.result_amount = result_amount;
	}

	/**
	 * Getters
	 */
	public String getMatch_Id() {return match_id;}
	public String getMatch_Description_Date() {return match_description_date;}
	public String getPlayer_Id() {return player_id;}
	public String getBet_Predicate_Id() {return bet_predicate_id;}
	public String getPredicate_Description() {return predicate_description;}
	public String getAmount() {return amount;}
	public String getXfactor() {return xfactor;}
	/**
	 * Outcome "1" pays amount times (xfactor − 1), and "-1" loses the whole amount; any other
	 * outcome yields 0. For example, amount "100" with xfactor "2.5" gives 100 × 1.5 = 150, and
	 * "-1" gives −100. The double is rounded, so 33 × 0.15 = 4.95 becomes 5. A non-numeric amount
	 * or xfactor throws NumberFormatException.
	 */
	public int getResult_Amount()
	{  double dbl=0.0;
	
	   if(result_amount.equals("1"))
	       dbl= Integer.parseInt(amount)*(Double.parseDouble(xfactor)-1);
	   else 
	   if(result_amount.equals("-1"))		   
		     dbl = Integer.parseInt(amount)*-1;
	   //convert double to integer
	   return (int) Math.round(dbl);
	}
	

}
