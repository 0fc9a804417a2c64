/*
 * Base for list rows; time holds the row's displayed time label.
 */
package com.ixlalor.esof.events;

public abstract class ListItem {
	
	public String time = "";
	
	public abstract boolean isHeader();

}
