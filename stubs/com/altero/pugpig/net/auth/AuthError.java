// Stand-in for the reader framework's login error, which the app only passes on.
package com.altero.pugpig.net.auth;

public class AuthError {}
