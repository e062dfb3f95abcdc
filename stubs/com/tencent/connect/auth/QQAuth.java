/*
 * Stand-in for the Tencent Open SDK's com.tencent.connect.auth.QQAuth (QQ sign-in; the SDK is
 * served by no registry). The app only declares fields of this type.
 */
package com.tencent.connect.auth;

public class QQAuth {
}
