// Stand-in for AdColony's AdColonyException (only the members the game calls).
package com.jirbo.adcolony;

public class AdColonyException extends RuntimeException {
	public AdColonyException(String message) {
		super(message);
	}
}
