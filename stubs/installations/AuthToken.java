// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// an installation's auth token.
package installations;

public final class AuthToken {

    public final String token;

    public AuthToken(String token) {
        this.token = token;
    }
}
