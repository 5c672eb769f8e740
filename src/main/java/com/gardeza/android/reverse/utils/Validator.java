/*
 * Static input checks for form fields: blank strings and lists, password length, email pattern, a
 * three-part phone number, and a single phone string reduced to ten digits.
 */
package com.gardeza.android.reverse.utils;

import java.util.List;
import java.util.regex.Pattern;

public class Validator {
	/**
	 * Patterns are used with matches(), so the whole input must fit. An email must end in a dot
	 * followed by at least two letters.
	 */
	private static final Pattern regexEmail = Pattern.compile("[_a-zA-Z0-9-]+([\\\\.][_a-zA-Z0-9-]+)*[\\\\@][a-zA-Z0-9-]+([\\\\.][a-zA-Z0-9-]+)*[\\\\.][a-zA-Z]{2,}");
	private static final Pattern regexPhone4 = Pattern .compile("[a-zA-z0-9]{4}");
	private static final Pattern regexPhone3 = Pattern .compile("[a-zA-z0-9]{3}");

	public static boolean isEmpty(String value) {
		return (value == null || value.trim().length() == 0);
	}

	public static boolean isEmpty(List<?> list){
		return (list == null || list.size() == 0);
	}

	/**
	 * True when the value is null, blank, or shorter than 6 characters; the length check counts
	 * surrounding spaces.
	 */
	public static boolean isInvalidPassword(String value) {
		return (value == null || value.trim().length() == 0 || value.length() < 6 );
	}

	public static boolean isValidEmail(String value) {
		if (isEmpty(value)) return false;
		return regexEmail.matcher(value).matches();
	}

	/**
	 * The first and middle parts must be exactly 3 characters and the last exactly 4, all drawn
	 * from the patterns' classes.
	 */
	public static boolean isPhoneNumberValid(String first, String middle, String last) {
		if (isEmpty(first) || isEmpty(middle) || isEmpty(last)) return false;
		return regexPhone3.matcher(first).matches() &&
				regexPhone3.matcher(middle).matches() &&
				regexPhone4.matcher(last).matches();
	}

	/**
	 * Returns the cleaned ten-digit number, or "" when the input is null, empty, or does not
	 * reduce to ten digits. For example, "+1 (555) 123-4567" becomes 15551234567, which has 11
	 * digits and starts with 1, so the leading 1 is dropped to give 5551234567.
	 */
	public static String isPhoneNumberValid(String phone) {
		String phoneToBeValidated = "";
		if (phone == null || phone.equals("")) {
			return phoneToBeValidated;
		}

		phoneToBeValidated =  phone;

		// walk the original text so every non-digit character is removed from phone
		for (int i=0; i < phoneToBeValidated.length(); i++) {
			if(!Character.isDigit(phoneToBeValidated.charAt(i))) {
            	// replace removes every occurrence of the character, so each non-digit needs
            	// handling only once.
            	phone =  phone.replace(Character.toString(phoneToBeValidated.charAt(i)), "");
            }
		}
	
		if (phone.contains(" ")) {
			 for (int i=0; i < phone.length(); i++) {
		            if(phone.charAt(i) == ' ') {
		            	phone =  phone.replace(Character.toString(phone.charAt(i)), "");
		            }
		        }
		} 
		if (phone.length() == 11 && phone.startsWith("1")) {
			phoneToBeValidated = phone;
			phoneToBeValidated = phoneToBeValidated.substring(1);
		} else if (phone.length() != 10) {
			phoneToBeValidated = "";
		} else {
			phoneToBeValidated = phone;
		}
		return phoneToBeValidated;
	}
	
}
