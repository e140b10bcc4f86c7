package com.braratec.mobileapp.utility;

public class Login{
}
