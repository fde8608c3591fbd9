// Stand-in for Google Sign-In's GoogleSignInOptions: the scopes and account that a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Play services class, this stub is not Parcelable and defines no equals or hashCode,
 * so two options objects compare by identity.
 */
public class GoogleSignInOptions
{
     /** openid, games and games_lite */
     public static final Scope l = new Scope("openid");
     public static final Scope m = new Scope("https://www.googleapis.com/auth/games");
     public static final Scope n = new Scope("https://www.googleapis.com/auth/games_lite");

     /** The default options of a games sign-in. */
     public static final GoogleSignInOptions p = new GoogleSignInOptions(3, new ArrayList<>(List.of(n)), null, false, false, false, null, null, new HashMap<>(), null);

     public final ArrayList<Scope> b;
     public final Account c;
     public final boolean d, e, f;
     public final String g, h;
     public final ArrayList<GoogleSignInOptionsExtensionParcelable> i;
     public final String j;

     public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested, boolean serverAuthRequested,
          boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
          Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId)
     {
          b = scopes;
          c = account;
          d = idTokenRequested;
          e = serverAuthRequested;
          f = forceCodeForRefreshToken;
          g = serverClientId;
          h = hostedDomain;
          i = new ArrayList<>(extensions.values());
          j = logSessionId;
     }

     public ArrayList<Scope> c1()
     {
          return new ArrayList<>(b);
     }

     /** The extensions by their type. */
     public static Map<Integer, GoogleSignInOptionsExtensionParcelable> e1(List<GoogleSignInOptionsExtensionParcelable> extensions)
     {
          Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
          for (GoogleSignInOptionsExtensionParcelable extension : extensions)
               map.put(extension.a, extension);
          return map;
     }
}
