package com.dradalix.McdDB;

/** Thrown when a query or the reading of a dictionary page fails. */
public class QueryException extends Exception {
	/**
	 * IO failures arrive here with their toString as the message.
	 */
	public QueryException(String message) {
		super(message);
	}
}
