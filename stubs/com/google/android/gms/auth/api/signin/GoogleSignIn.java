// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth,
// com.google.android.gms.auth.api.signin.GoogleSignIn): the real one needs Google Play services on
// the device. Only getLastSignedInAccount: the device's signed-in account, here always one whose ID
// token the stand-in server (standin.StandInServer, data/login-users.json) accepts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    public static final String STANDIN_ID_TOKEN = "standin-google-id-token";

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return new GoogleSignInAccount(STANDIN_ID_TOKEN);
    }
}
