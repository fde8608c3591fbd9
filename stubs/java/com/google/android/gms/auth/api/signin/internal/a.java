// Stand-in for Google Sign-In's silent sign-in call: asks the Play Games service stand-in for an account that already
// granted the options' scopes.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.GamesService;

import unnamed.SignInResult;

public class a extends BaseImplementation.ApiMethodImpl<SignInResult>
{
     private final GoogleSignInOptions options;

     public a(GoogleApiClient client, Context context, GoogleSignInOptions options)
     {
          this.options = options;
     }

     /**
      * Status 4 (SIGN_IN_REQUIRED) when no account granted them.
      */
     @Override
     protected SignInResult doExecute()
     {
          GoogleSignInAccount account = GamesService.silentSignIn(options.c1());
          return new SignInResult(account, new Status(account != null ? 0 : 4));
     }
}
