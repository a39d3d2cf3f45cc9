/*
 * Plain holder for one search-history row (id, number, state text, date text) with public fields
 * and matching accessors. The three-argument constructor leaves the id at 0, which suits rows
 * about to be inserted, since the database assigns the id.
 */
package com.teldeza.call;

public class SearchValues {

	/**
	 * Fields are public, so code may bypass the getters and setters.
	 */
	public int _id;
	public String _historynumber;
	public String _historystate;
	public String _date;

	// Empty constructor
	public SearchValues() {  

	}

	// constructor
	public SearchValues(int id, String _historynumber, String _historystate,
			String _date) {
		this._id = id;
		this._historynumber = _historynumber;
		this._historystate = _historystate;
		this._date = _date;
	}

	// constructor
	public SearchValues(String _historynumber, String _historystate, String _date) {
		this._historynumber = _historynumber;
		this._historystate = _historystate;
		this._date = _date;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting number
	public String getNumber() {
		return this._historynumber;
	}

	// setting number
	public void setNumber(String number) {
		this._historynumber = number;
	}

	// getting state
	public String getHistoryState() {
		return this._historystate;
	}

	// setting state
	public void setHistoryState(String state) {
		this._historystate = state;
	}

	// getting date
	public String getDate() {
		return this._date;
	}

	// setting date
	public void setDate(String date) {
		this._date = date;
	}
}
