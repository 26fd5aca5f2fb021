package com.FenvoTra;

public class Rules {
	// variables needed to initialize a rule
	private String rule_description;

	/**
	 * rule constructor
	 */
	public Rules(String rule_description)

	{
		super();
	    this.rule_description = rule_description;
	 }

	/**
	 * Getter
	 */
	public String getrule_description() {return rule_description;}
}
