// Stand-in for SecVerify's progress dialog: the SecVerify stand-in shows no dialog, so there is
// nothing to dismiss.
package com.mob.secverify.ui.component;

public class CommonProgressDialog {

    public static void dismissProgressDialog() {
    }
}
