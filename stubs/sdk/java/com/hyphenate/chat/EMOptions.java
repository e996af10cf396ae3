// Stand-in for the Hyphenate chat SDK's EMOptions: the local stand-in has no friend or group
// invitations, so these settings change nothing.
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
    }
}
