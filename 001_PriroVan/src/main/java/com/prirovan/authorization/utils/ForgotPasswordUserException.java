/*
 * Unchecked exception for forgot-password failures, with an optional message.
 */
package com.prirovan.authorization.utils;

public class ForgotPasswordUserException extends RuntimeException 
{
	public ForgotPasswordUserException()
	{
		super();
	}
	
	public ForgotPasswordUserException(String msg) {
		super(msg);
	}	
}
