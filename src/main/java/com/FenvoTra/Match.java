/*
 * Holds one match: its id, type, start date and series as strings, plus three int values for the
 * team-one, versus and team-two icons. The constructor sets every field and the getters only read
 * them.
 */
package com.FenvoTra;

public class Match{

	// variables needed to initialize a match
	private String match_id;
	private String match_type;
	private int iconTeam1;
	private int iconVS;
	private int iconTeam2;
	private String series;
	private String start_date;

	/**
	 * Match constructor
	 */
	public Match(String match_id, String match_type, String start_date, int iconTeam1, int iconVS,
			int iconTeam2, String series) {
		// Parameter order differs from field order: start date comes third, before the three
		// icons, and series comes last. All four strings are positional, so swapping them still
		// compiles.
		super();
		this.match_id = match_id;
		this.match_type = match_type;
		this.start_date = start_date;
		this.iconTeam1 = iconTeam1;
	    this.iconVS = iconVS;
	    this.iconTeam2 = iconTeam2;
	    this.series = series;
	}

	/**
	 * Getters
	 */
	public String getMatch_Id() {return match_id;}
	public String getMatch_Type() {return match_type;}
	public String getStart_date() {return start_date;}

	public int geticonTeam1() {return iconTeam1;}
	public int geticonVs() { return iconVS;}
	public int geticonTeam2()  {return iconTeam2;}
	public String getseries() {return series;}

}
