/*
 * Holds one process-wide SignInResultParser, googleSignInApi, for reading sign-in screen answers.
 */
package unnamed;

public final class SignInApi
{
	public static final SignInResultParser googleSignInApi = new SignInResultParser();
}
