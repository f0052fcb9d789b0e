/*
 * Checked exception that carries only a message string.
 */
package com.utils.customdatabase.db.exception;

public class DaoException extends Exception {
	private static final long serialVersionUID = 1L;

	public DaoException(String message) {
		super(message);
	}
}
