// Stands in for the androidx preferences DataStore delegate.
package d0;

/** A preferences data store delegate; a_3 is the store's name. */
public final class b_2 {
    public final String a_3;

    public b_2(String a_3) {
        this.a_3 = a_3;
    }
}
