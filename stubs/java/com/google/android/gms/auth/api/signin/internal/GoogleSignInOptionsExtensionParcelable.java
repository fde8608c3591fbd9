// Stand-in for Google Sign-In's options extension: an extension and its type.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable
{
     public final int a;

     public GoogleSignInOptionsExtensionParcelable(int type)
     {
          a = type;
     }
}
