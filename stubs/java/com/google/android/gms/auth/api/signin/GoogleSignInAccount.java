// Stand-in for Google Sign-In's GoogleSignInAccount: the account's name, the scopes it granted and when its token
// expires (in seconds).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount implements Serializable
{
     public static Clock n = DefaultClock.getInstance();

     public final String name;
     public final Set<Scope> j;
     public final long h;

     public GoogleSignInAccount(String name, Collection<Scope> scopes, long expirationSeconds)
     {
          this.name = name;
          j = new HashSet<>(scopes);
          h = expirationSeconds;
     }
}
