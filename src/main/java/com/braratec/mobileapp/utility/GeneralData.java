/*
 * Plain holder for a reply's status, message and data strings.
 */
package com.braratec.mobileapp.utility;

public class GeneralData {

    public String status;
    public String message;
    public String data;
}
