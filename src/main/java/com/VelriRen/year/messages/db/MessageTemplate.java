/*
 * A plain holder that the list screens read; setRank here changes only this object, while storing
 * a rank goes through MyApplication.setRank.
 */
package com.VelriRen.year.messages.db;

/** One message of a table: its id, text and the rank the user gave it (0 when unranked). */
public class MessageTemplate {
	private int id;
	private String text;
	private int rank;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
