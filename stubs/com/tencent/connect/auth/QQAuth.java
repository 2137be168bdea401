/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the sign-in session
 * (the app names it only as a type).
 */
package com.tencent.connect.auth;

public class QQAuth {
}
